/*
 * Converts ARGB colors to and from a hue, chroma and lightness appearance form. fromInt takes
 * linearized RGB through XYZ, cone responses, per-channel adaptation, compressed responses and an
 * opponent pair under ViewingConditions.DEFAULT. fromLcStyle builds an instance straight from
 * lightness, chroma and hue. toInt runs the chain backwards under conditions the caller supplies.
 * Every field is final and set once by the constructor.
 */
package color.appearance;

import android.graphics.Color;

import color.ColorUtils;

// Color apparentness appearance model
public final class Cam16Color {
  /**
   * Hue.
   *
   * <p>0° <= value < 360°
   */
  public final float hue;
  
  /**
   * In fromInt this is alpha scaled by the square root of lightness/100, so it is 0 whenever
   * lightness is 0.
   */
  public final float chroma;
  
  /**
   * In fromInt lightness is exactly 100 when pA*nbb equals aw; toInt inverts it as
   * aw*(J/100)^(1/(c*z)).
   */
  public final float lightness;
  
  // 1.7 * J / (1 + 0.007 * J)
  public final float colorfulness;
  
  /**
   * a and b are the log-compressed value hp projected on the hue angle (hp*cos, hp*sin), so both
   * are 0 when m is 0.
   */
  public final float a;
  public final float b;
  
  /**
   * Stores the arguments unchecked; hue is not normalized here, so fromLcStyle can keep a hue
   * outside [0, 360).
   */
  public Cam16Color(float hue, float cchroma, float lightness, float colorfulness, float a, float b) {
    this.hue = hue;
    this.chroma = cchroma;
    this.lightness = lightness;
    this.colorfulness = colorfulness;
    
    // Psychological primary colors a (red - green) and b (yellow - blue) understanding
    this.a = a;
    this.b = b;
  }
  
  /**
   * Ignores the alpha byte of argb and always uses ViewingConditions.DEFAULT; toInt takes its
   * conditions as a parameter, so pass DEFAULT there to convert back under the same conditions.
   */
  public static Cam16Color fromInt(int argb) {
    ViewingConditions viewingConditions = ViewingConditions.DEFAULT;
    int red = Color.red(argb);
    int green = Color.green(argb);
    int blue = Color.blue(argb);
    // Each 0 to 255 channel is linearized before the matrix products; each matrix row yields one
    // output component.
    float redL = ColorMatrices.linearized(red);
    float greenL = ColorMatrices.linearized(green);
    float blueL = ColorMatrices.linearized(blue);
    // RGB to XYZ
    final float[][] matrix = ColorMatrices.rgbToXyz;
    float x = redL * matrix[0][0] + greenL * matrix[0][1] + blueL * matrix[0][2];
    float y = redL * matrix[1][0] + greenL * matrix[1][1] + blueL * matrix[1][2];
    float z = redL * matrix[2][0] + greenL * matrix[2][1] + blueL * matrix[2][2];
    float[] xyz = new float[]{x, y, z};
    // XYZ to cone responses
    final float[][] matrix2 = ColorMatrices.xyzToCone;
    float rT = xyz[0] * matrix2[0][0] + xyz[1] * matrix2[0][1] + xyz[2] * matrix2[0][2];
    float gT = xyz[0] * matrix2[1][0] + xyz[1] * matrix2[1][1] + xyz[2] * matrix2[1][2];
    float bT = xyz[0] * matrix2[2][0] + xyz[1] * matrix2[2][1] + xyz[2] * matrix2[2][2];
    
    // chromatic adaptation
    float rD = viewingConditions.rgbD[0] * rT;
    float gD = viewingConditions.rgbD[1] * gT;
    float bD = viewingConditions.rgbD[2] * bT;
    
    // post-adaptation nonlinear response
    float rAF = (float) Math.pow(viewingConditions.fl * Math.abs(rD) / 100.0, 0.42);
    float gAF = (float) Math.pow(viewingConditions.fl * Math.abs(gD) / 100.0, 0.42);
    float bAF = (float) Math.pow(viewingConditions.fl * Math.abs(bD) / 100.0, 0.42);
    float rA = Math.signum(rD) * 400.0f * rAF / (rAF + 27.13f);
    float gA = Math.signum(gD) * 400.0f * gAF / (gAF + 27.13f);
    float bA = Math.signum(bD) * 400.0f * bAF / (bAF + 27.13f);
    
    // opponent dimensions
    float r2 = (float) (11.0 * rA + -12.0 * gA + bA) / 11.0f;
    float g2 = (float) (rA + gA - 2.0 * bA) / 9.0f;
    
    float uA = (20.0f * rA + 20.0f * gA + 21.0f * bA) / 20.0f;
    float pA = (40.0f * rA + 20.0f * gA + bA) / 20.0f;
    
    float atan2 = (float) Math.atan2(g2, r2);
    
    // hue in degrees, normalized to [0, 360)
    float hue = (float) (atan2 * 180.0f / 3.1415927f);
    // atan2 returns values in [-π, π], so in practice the negative branch does the work: atan2 of
    // -π/2 gives -90°, and adding 360 gives 270°.
    if (hue < 0.0) {
      hue += 360.0f;
    } else if (hue >= 360.0) {
      hue -= 360.0f;
    }
    float theta = (hue * 3.1415927f) / 180.0f;
    
    float lightness =
        100.0f * (float) Math.pow(pA * viewingConditions.nbb / viewingConditions.aw, viewingConditions.c * viewingConditions.z);
    Math.sqrt(lightness / 100.0f);
    
    // eccentricity factor
    float h1 = hue < 20.14 ? hue + 360.0f : hue;
    double angle = ((Math.PI * h1) / 180.0) + 2.0;
    float cos = (float) (Math.cos(angle) + 3.8);
    // e combines the hue-dependent cosine with nc and ncb; toInt recomputes the same factor as ab
    // from the stored hue.
    float e = cos * 0.25f * 3846.1538f * viewingConditions.nc * viewingConditions.ncb;
    // sT is the length of the (r2, g2) vector, scaled by e and divided by uA + 0.305.
    float sT = (e * (float) Math.sqrt(r2 * r2 + g2 * g2)) / (uA + 0.305f);
    float alpha = (float) Math.pow(1.64 - (Math.pow(0.29, viewingConditions.n)), 0.73) * (float) Math.pow(sT, 0.9);
    float chroma = alpha * (float) Math.sqrt(lightness / 100.0);
    float m = viewingConditions.flRoot * chroma;
    Math.sqrt(alpha * viewingConditions.c / (viewingConditions.aw + 4.0f));
    // Log compression of m: m of 0 gives hp of 0, and hp grows slowly for large m.
    float hp = (float) Math.log(m * 0.0228f + 1.0f) * 43.85965f;
    
    float as = hp * (float) Math.cos(theta);
    float bs = hp * (float) Math.sin(theta);
    
    // Worked example: lightness 100 gives 170 / 1.7 = 100, and lightness 50 gives 85 / 1.35 ≈
    // 62.96.
    float c = (1.7f * lightness) / (1.0f + (0.007f * lightness));
    
    return new Cam16Color(hue, chroma, lightness, c, as, bs);
  }
  
  // Builds a color from lightness (J), chroma and hue in degrees.
  public static Cam16Color fromLcStyle(float lightness, float chroma, float hue) {
    ViewingConditions viewingConditions = ViewingConditions.DEFAULT;
    double jRatio = lightness / 100.0;
    Math.sqrt(jRatio);
    // a and b use the same flRoot and log formula as fromInt; cos and sin are periodic, so equal
    // chroma and hue give equal a and b even for an unnormalized hue.
    float m = viewingConditions.flRoot * chroma;
    Math.sqrt(chroma / (float) Math.sqrt(jRatio) * viewingConditions.c / (viewingConditions.aw + 4.0f));
    float x = 43.85965f * (float) Math.log(1.0 + 0.0228 * m);
    double hueRadians = 3.1415927f * hue / 180.0f;
    float a = x * (float) Math.cos(hueRadians);
    float b = x * (float) Math.sin(hueRadians);
    // Same formula as the colorfulness value computed in fromInt.
    float j_ = 1.7f * lightness / (1.0f + (0.007f * lightness));
    
    return new Cam16Color(hue, chroma, lightness, j_, a, b);
  }
  
  // Converts back to an ARGB color under the given viewing conditions.
  public int toInt(ViewingConditions viewingConditions) {
    // At lightness 0 the divisor sqrt(0) would be 0, and at chroma 0 alpha is 0 anyway; both cases
    // set alpha, and so t, to 0.
    final float alpha = (chroma == 0.0 || lightness == 0.0) ? 0.0f : chroma / (float) Math.sqrt(lightness / 100.0);
    
    // t undoes fromInt's alpha formula: it divides out the hue-independent factor and raises the
    // result to 1/0.9.
    final float t =
        (float) Math.pow(
            alpha / Math.pow(1.64 - Math.pow(0.29, viewingConditions.n), 0.73), 1.0 / 0.9);
    final float h = (hue * 3.1415927f) / 180.0f;
    
    // Same hue factor as e in fromInt; the 360° shift used there does not change the cosine, so
    // none is needed here.
    final float eHue = 0.25f * (float) (Math.cos(2.0 + h) + 3.8);
    // Inverts fromInt's lightness (1/c/z equals 1/(c*z)); dividing ac by nbb below recovers pA.
    final float ac = viewingConditions.aw * (float) Math.pow(lightness / 100.0, 1.0 / viewingConditions.c / viewingConditions.z);
    final float ab = eHue * 3846.1538f * viewingConditions.nc * viewingConditions.ncb;
    final float a = ac / viewingConditions.nbb;
    final float cosH = (float) Math.cos(h);
    final float sinH = (float) Math.sin(h);
    // y is the size of the opponent vector, solved from pA and t; x and b are its parts along cos
    // and sin of the hue. With t of 0 all three are 0, leaving a neutral color set only by a.
    final float y = (23.0f * (a + 0.305f) * t) / (23.0f * ab + 11.0f * t * cosH + 108.0f * t * sinH);
    final float x = y * cosH;
    final float b = y * sinH;
    // These weighted sums recover the compressed channel responses from pA and the opponent pair.
    final float r_a = ((460.0f * a) + (451.0f * x) + (288.0f * b)) / 1403.0f;
    final float g_a = ((460.0f * a) - (891.0f * x) - (261.0f * b)) / 1403.0f;
    final float b_a = ((460.0f * a) - (220.0f * x) - (6300.0f * b)) / 1403.0f;
    
    // Inverts the 400*f/(f+27.13) compression; when |r_a| exceeds 400 the fraction turns negative
    // and Math.max clamps the base to 0, so that channel becomes 0.
    final float rCBase = (float) Math.max(0, (27.13 * Math.abs(r_a)) / (400.0 - Math.abs(r_a)));
    final float rC = Math.signum(r_a) * (100.0f / viewingConditions.fl) * (float) Math.pow(rCBase, 1.0 / 0.42);
    final float gCBase = (float) Math.max(0, (27.13 * Math.abs(g_a)) / (400.0 - Math.abs(g_a)));
    final float gC = Math.signum(g_a) * (100.0f / viewingConditions.fl) * (float) Math.pow(gCBase, 1.0 / 0.42);
    final float bCBase = (float) Math.max(0, (27.13 * Math.abs(b_a)) / (400.0 - Math.abs(b_a)));
    final float bC = Math.signum(b_a) * (100.0f / viewingConditions.fl) * (float) Math.pow(bCBase, 1.0 / 0.42);
    // Dividing by rgbD undoes the per-channel adaptation before the cone-to-XYZ matrix.
    float rF = rC / viewingConditions.rgbD[0];
    float gF = gC / viewingConditions.rgbD[1];
    float bF = bC / viewingConditions.rgbD[2];
    
    final float[][] matrix = ColorMatrices.coneToXyz;
    final float x1 = (rF * matrix[0][0]) + (gF * matrix[0][1]) + (bF * matrix[0][2]);
    final float y1 = (rF * matrix[1][0]) + (gF * matrix[1][1]) + (bF * matrix[1][2]);
    final float z1 = (rF * matrix[2][0]) + (gF * matrix[2][1]) + (bF * matrix[2][2]);
    
    return ColorUtils.xyzToArgb(x1, y1, z1);
  }
  
}

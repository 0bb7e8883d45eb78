/*
 * Reads an installed package's signing certificates through PackageManager and turns each into an
 * uppercase, colon-separated SHA-1 fingerprint. getSignatures picks the legacy signatures field or
 * SigningInfo by API level and sends each certificate's bytes to certSha1. certSha1 parses them as
 * X.509, digests the encoding and formats it with bytesToHex. Failures yield empty arrays or empty
 * strings instead of exceptions.
 */
package app.signature;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.os.Build;
import android.util.Log;

import util.StringUtils;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Arrays;

public final class SignatureUtils {

  public static final int NONE = 0;

  /**
   * Each byte becomes two uppercase hex digits, joined by colons with none trailing. An empty
   * array gives an empty string.
   */
  public static String bytesToHex(byte[] bytes) {
    StringBuilder sig = new StringBuilder(bytes.length * 2);
    for (int i = 0; i < bytes.length; i++) {
      // toHexString sign-extends negative bytes, so (byte) 0xAB gives "ffffffab". Only the last
      // two characters are kept below, giving "AB".
      String hex = Integer.toHexString(bytes[i]);
      int len = hex.length();
      if (len == 1) {
        // Single-digit results, from bytes 0 to 15, are passed through StringUtils.padLeft with
        // "0".
        hex = StringUtils.padLeft("0", hex);
      }
      if (len > 2) {
        hex = hex.substring(len - 2, len);
      }
      sig.append(hex.toUpperCase());
      if (i < bytes.length - 1) {
        sig.append(':');
      }
    }
    return sig.toString();
  }



  public static String[] getSignatures(Context context, String pkgName) {
    // Before API 28 only the first legacy signature is fingerprinted, so this branch returns at
    // most one element. An unknown package leaves packageInfo null and falls through to the empty
    // array.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
      PackageManager pm = context.getPackageManager();
      Signature[] sigs = null;
      PackageInfo packageInfo = null;
      try {
        packageInfo = pm.getPackageInfo(pkgName, PackageManager.GET_SIGNATURES);
      } catch (PackageManager.NameNotFoundException e) {
        e.printStackTrace();
      }
      if (packageInfo != null) {
        sigs = packageInfo.signatures;
      }
      if (sigs != null && sigs.length > 0) {
        return new String[]{certSha1(sigs[0].toByteArray())};
      } else {
        return new String[0];
      }
    } else {
      PackageManager pm = context.getPackageManager();
      PackageInfo packageInfo = null;
      try {
        packageInfo = pm.getPackageInfo(pkgName, PackageManager.GET_SIGNING_CERTIFICATES);
      } catch (PackageManager.NameNotFoundException e) {
        e.printStackTrace();
      }
      SigningInfo signatureInfo = null;
      Signature[] apkContentsSigners = null;
      if (packageInfo != null) {
        signatureInfo = packageInfo.signingInfo;
      }
      if (signatureInfo == null) {
        return new String[0];
      }
      // Several current signers collapse into a single array element in which every fingerprint is
      // joined with ":".
      if (signatureInfo.hasMultipleSigners()) {
        apkContentsSigners = signatureInfo.getApkContentsSigners();
        Log.i("do", "has multiple signers");

        String[] encryptApkContentsSigners = new String[apkContentsSigners.length];

        for (int a = 0; a < apkContentsSigners.length; a++) {
          encryptApkContentsSigners[a] = certSha1(apkContentsSigners[a].toByteArray());
        }

        // Sorting makes the joined value independent of the order in which the platform reports
        // the signers.
        Arrays.sort(encryptApkContentsSigners);

        StringBuilder str = new StringBuilder();
        for (int b = 0; b < encryptApkContentsSigners.length; b++) {
          if (b != encryptApkContentsSigners.length - 1) {
            str.append(encryptApkContentsSigners[b]).append(":");
          } else {
            str.append(encryptApkContentsSigners[b]);
          }
        }
        String[] finalStr = new String[1];
        finalStr[0] = str.toString();

        return finalStr;
      } else {
        // With one signer, each certificate in its signing history gets its own fingerprint, one
        // element per certificate.
        apkContentsSigners = signatureInfo.getSigningCertificateHistory();
        String[] finalStr = new String[apkContentsSigners.length];
        for (int c = 0; c < apkContentsSigners.length; c++) {
          finalStr[c] = certSha1(apkContentsSigners[c].toByteArray());
        }
        return finalStr;
      }
    }
  }

  /**
   * Returns "" when the factory, the parsing or the digest fails. Each stage is skipped once an
   * earlier one has left its result null.
   */
  public static String certSha1(byte[] cert) {
    InputStream input = new ByteArrayInputStream(cert);
    CertificateFactory cf = null;
    try {
      cf = CertificateFactory.getInstance("X509");
    } catch (Exception e) {
      e.printStackTrace();
    }
    X509Certificate c = null;
    try {
      if (cf != null) {
        c = (X509Certificate) cf.generateCertificate(input);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    try {
      MessageDigest md = MessageDigest.getInstance("SHA1");
      if (c != null) {
        // Hashes the parsed certificate's getEncoded() bytes and formats the 20-byte digest as 20
        // colon-separated hex pairs.
        return bytesToHex(md.digest(c.getEncoded()));
      }
    } catch (NoSuchAlgorithmException e) {
      e.printStackTrace();
    } catch (CertificateEncodingException e) {
      e.printStackTrace();
    }
    return "";
  }
}

/*
 * Reports an installed package's signing certificates as SHA-1 fingerprints in uppercase,
 * colon-separated hex. getSignatures chooses its path by SDK level and sends each Signature's
 * bytes through getCertificateSha1. That method parses an X.509 certificate, hashes its encoding,
 * and formats the digest with bytesToHex. Failures are printed and become empty arrays or empty
 * strings instead of exceptions.
 */
package signature;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.os.Build;
import android.util.Log;

import LogTags.StringUtils;

import java.io.ByteArrayInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Arrays;

public final class SignatureUtil {
    public static final int DEFAULT_FLAGS = 0;

    public static String[] getSignatures(Context context, String str) {
        // Below API 28 only the legacy signatures array is read, and only its first entry is
        // fingerprinted, so the result has zero or one element.
        if (Build.VERSION.SDK_INT < 28) {
            PackageInfo packageInfo = null;
            PackageManager packageManager = context.getPackageManager();
            Signature[] apkContentsSigners = null;
            try {
                // An unknown package is printed and leaves packageInfo null, which leads to an
                // empty array.
                packageInfo = packageManager.getPackageInfo(str, 64);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            if (packageInfo != null) {
                apkContentsSigners = packageInfo.signatures;
            }
            return (apkContentsSigners == null || apkContentsSigners.length <= 0) ? new String[0] : new String[]{getCertificateSha1(apkContentsSigners[0].toByteArray())};
        }
        SigningInfo signingInfo = null;
        PackageManager packageManager2 = context.getPackageManager();
        PackageInfo packageInfo3 = null;
        try {
            // From API 28 the signingInfo field is read instead. A missing package or missing
            // signingInfo again yields an empty array.
            packageInfo3 = packageManager2.getPackageInfo(str, 134217728);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (packageInfo3 != null) {
            signingInfo = packageInfo3.signingInfo;
        }
        if (signingInfo == null) {
            return new String[0];
        }
        // With several signers, the fingerprints are sorted and joined with ':' into one element,
        // so signer order does not matter. For example, fingerprints B and A give {"A:B"}.
        if (signingInfo.hasMultipleSigners()) {
            Signature[] apkContentsSigners2 = signingInfo.getApkContentsSigners();
            Log.i("do", "has multiple signers");
            int length = apkContentsSigners2.length;
            String[] strArr = new String[length];
            int i = 0;
            while (i < apkContentsSigners2.length) {
                strArr[i] = getCertificateSha1(apkContentsSigners2[i].toByteArray());
                i++;
            }
            Arrays.sort(strArr);
            StringBuilder sb = new StringBuilder();
            for (int i2 = 0; i2 < length; i2++) {
                if (i2 != length - 1) {
                    sb.append(strArr[i2]);
                    sb.append(":");
                } else {
                    sb.append(strArr[i2]);
                }
            }
            return new String[]{sb.toString()};
        } else {
            // A single signer yields one fingerprint per certificate in its signing history, in
            // the order the platform returns them.
            Signature[] signingCertificateHistory = signingInfo.getSigningCertificateHistory();
            String[] strArr3 = new String[signingCertificateHistory.length];
            for (int i4 = 0; i4 < signingCertificateHistory.length; i4++) {
                strArr3[i4] = getCertificateSha1(signingCertificateHistory[i4].toByteArray());
            }
            return strArr3;
        }
    }

    /**
     * Formats bytes as two-digit uppercase hex joined by ':'. For example, {0x0A, -1} gives
     * "0A:FF", and an empty array gives "".
     */
    public static String bytesToHex(byte[] bArr) {
        StringBuilder sb = new StringBuilder(bArr.length * 2);
        for (int i = 0; i < bArr.length; i++) {
            // A negative byte is sign-extended. For example, -1 gives "ffffffff", so only the last
            // two digits are kept, while a one-digit result such as "a" is padded to "0a".
            String hexString = Integer.toHexString(bArr[i]);
            int length = hexString.length();
            if (length == 1) {
                hexString = StringUtils.concat("0", hexString);
            }
            if (length > 2) {
                hexString = hexString.substring(length - 2, length);
            }
            sb.append(hexString.toUpperCase());
            if (i < bArr.length - 1) {
                sb.append(':');
            }
        }
        return sb.toString();
    }

    /**
     * Returns the bytesToHex form of the SHA-1 of the parsed certificate's encoding. A parse
     * failure, a missing algorithm or an encoding error each give "".
     */
    public static String getCertificateSha1(byte[] bArr) {
        try {
            X509Certificate x509Certificate = null;
            ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(bArr);
            CertificateFactory certificateFactory = null;
            try {
                certificateFactory = CertificateFactory.getInstance("X509");
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (certificateFactory != null) {
                try {
                    x509Certificate = (X509Certificate) certificateFactory.generateCertificate(byteArrayInputStream);
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
            // SHA-1 is requested even when parsing failed. The null check below then returns ""
            // without hashing anything.
            MessageDigest instance = MessageDigest.getInstance("SHA1");
            if (x509Certificate != null) {
                return bytesToHex(instance.digest(x509Certificate.getEncoded()));
            }
            return "";
        } catch (NoSuchAlgorithmException e3) {
            e3.printStackTrace();
            return "";
        } catch (CertificateEncodingException e4) {
            e4.printStackTrace();
            return "";
        }
    }
}

/*
 * Computes a SHA-256 fingerprint of the signing certificate of the package "android" and returns
 * it as uppercase hex with colons between bytes. getPlatformSignature reads the signatures through
 * the API that matches the SDK level and passes certificate bytes to certificateSha256.
 * certificateSha256 parses an X.509 certificate, digests its encoded form and formats the digest
 * with bytesToHex. Failures are printed, not thrown, and lead to an empty result.
 */
package platform.security;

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

public final class AppSignatureHelper {

    /**
     * On P and later, a single APK contents signer yields its hash; with several signers the
     * hashes are sorted and joined by ':'. Otherwise the first signer's hash is returned. The
     * result is "" when the package info cannot be read.
     */
    public static String getPlatformSignature(Context context) {
         // Below P (API 28) only GET_SIGNATURES is available; from P on, GET_SIGNING_CERTIFICATES
         // fills the signingInfo field, which exists only from P.
         if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageSignature = null;
            try {
               packageSignature = packageManager.getPackageInfo("android", PackageManager.GET_SIGNATURES);
            } catch (PackageManager.NameNotFoundException e) {
               // The trace is printed and packageSignature stays null, so the method falls through
               // to return ""; the P branch below handles this case the same way.
               e.printStackTrace();
            }
            Signature[] signatures = packageSignature != null ? packageSignature.signatures : null;
            // In this branch only the first signature is hashed.
            if (signatures != null && signatures.length > 0) {
               return certificateSha256(signatures[0].toByteArray());
            }
         } else {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageSignature = null;
            try {
               packageSignature = packageManager.getPackageInfo("android", PackageManager.GET_SIGNING_CERTIFICATES);
            } catch (PackageManager.NameNotFoundException e) {
               e.printStackTrace();
            }
            SigningInfo signingInfo = packageSignature != null ? packageSignature.signingInfo : null;
            if (signingInfo != null) {
               Signature[] signatures = signingInfo.getApkContentsSigners();
               if (signatures.length == 1) {
                  return certificateSha256(signatures[0].toByteArray());
               }
               if (signingInfo.hasMultipleSigners()) {
                  if (LogSwitch.debug) {
                     Log.i("AppPlatform.Shield", "has multiple signers");
                  }
                  // 该包是否包含多个签名
                  String[] signatureArray = new String[signatures.length];
                  for (int i = 0; i < signatures.length; i++) {
                     signatureArray[i] = certificateSha256(signatures[i].toByteArray());
                  }
                  // Sorting makes the result independent of signer order: hashes "B…" and "A…"
                  // join as "A…:B…".
                  Arrays.sort(signatureArray);
                  StringBuilder sb = new StringBuilder();
                  int size = signatureArray.length;
                  for (int i = 0; i < size; i++) {
                     // The separator follows every element except the last, so there is no
                     // trailing colon.
                     if (i != size - 1) {
                        sb.append(signatureArray[i]).append(":");
                     } else {
                        sb.append(signatureArray[i]);
                     }
                  }
                  return sb.toString();
               } else {
                  return certificateSha256(signatures[0].toByteArray());
               }
            }
         }
         return "";
   }

   /**
    * Hashes the certificate re-encoded by getEncoded, not the raw input bytes; any failure while
    * parsing or digesting yields "".
    */
   public static String certificateSha256(byte[] signatureBytes) {
         ByteArrayInputStream bais = new ByteArrayInputStream(signatureBytes);
         CertificateFactory certificateFactory;
         X509Certificate x509Cert = null;
         try {
            certificateFactory = CertificateFactory.getInstance("X509");
         } catch (Exception e) {
            certificateFactory = null;
            e.printStackTrace();
         }
         // If no factory could be created, parsing is skipped and x509Cert stays null, which leads
         // to "".
         if (certificateFactory != null) {
            try {
               x509Cert = (X509Certificate) certificateFactory.generateCertificate(bais);
            } catch (Exception e) {
               e.printStackTrace();
            }
         }
         try {
            MessageDigest messageDigest = MessageDigest.getInstance("SHA256");
            // The digest is 32 bytes, so bytesToHex returns 64 hex digits joined by 31 colons.
            if (x509Cert != null) {
               return bytesToHex(messageDigest.digest(x509Cert.getEncoded()));
            }
         } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
         } catch (CertificateEncodingException e) {
            e.printStackTrace();
         }
         return "";
   }

   /**
    * byte array 转化成 string
    */
   public static String bytesToHex(byte[] bytes) {
         StringBuilder result = new StringBuilder(bytes.length * 2);
         for (int i = 0; i < bytes.length; i++) {
            // Integer.toHexString sign-extends the byte: 0x0A gives "a", which is padded to "0a",
            // and -1 gives "ffffffff", of which only the last two digits "ff" are kept.
            String s = Integer.toHexString(bytes[i]);
            int length = s.length();

            if (length == 1) {
               s = StringUtils.concat("0", s);
            }
            if (length > 2) {
               s = s.substring(length - 2, length);
            }

            result.append(s.toUpperCase());

            // A colon goes only between bytes, so {0x0A, (byte) 0xFF} gives "0A:FF".
            if (i < bytes.length - 1) {
               result.append(':');
            }
         }

         return result.toString();
      }
}

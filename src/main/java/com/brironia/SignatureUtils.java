/*
 * Hex MD5 helpers plus a summary of an app signature. getCertificateInfo parses the first
 * Signature as an X.509 certificate and returns two strings: the MD5 of the certificate's Base64
 * text and the issuer's distinguished name.
 */
package com.brironia;

import android.content.pm.Signature;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

public final class SignatureUtils {
    public static String md5(String str) {
        String str2 = null;
        try {
            MessageDigest instance = MessageDigest.getInstance("MD5");
            instance.update(str.getBytes());
            byte[] digest = instance.digest();
            if (digest != null) {
                int length = digest.length;
                char[] hexChars = new char[(length * 2)];
                int i = 0;
                for (byte b : digest) {
                    int next = i + 1;
                    // Each byte gives its high nibble then its low nibble from the hex alphabet,
                    // e.g. 0xA5 gives 'a' then '5'; i advances by two per byte.
                    hexChars[i] = "0123456789abcdef".charAt((b & 240) >>> 4);
                    i = next + 1;
                    hexChars[next] = "0123456789abcdef".charAt(b & 15);
                }
                str2 = String.valueOf(hexChars);
            }
        } catch (Exception e) {
        }
        return str2;
    }

    public static String[] getCertificateInfo(Signature[] signatureArr) {
        String[] strArr = null;
        // Null comes back for an empty array, a null first entry or an empty encoding; only the
        // first signature is read.
        if (signatureArr.length != 0 && signatureArr[0] != null) {
            byte[] toByteArray = signatureArr[0].toByteArray();
            if (toByteArray.length > 0) {
                ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(toByteArray);
                // The array is created before parsing, so a certificate that fails to parse yields
                // an array of two nulls rather than null.
                strArr = new String[2];
                try {
                    X509Certificate x509Certificate = (X509Certificate) CertificateFactory.getInstance("X509").generateCertificate(byteArrayInputStream);
                    // The hash covers the Base64 text without line breaks, not the raw DER bytes,
                    // so it differs from an MD5 fingerprint of the certificate itself.
                    strArr[0] = md5Hex(Base64.encodeToString(x509Certificate.getEncoded(),
                            Base64.NO_WRAP).getBytes());
                    strArr[1] = x509Certificate.getIssuerDN().toString();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return strArr;
            }
        }
        return strArr;
    }

    private static String md5Hex(byte[] bytes) {
        String str = null;
        try {
            MessageDigest instance = MessageDigest.getInstance("MD5");
            instance.reset();
            instance.update(bytes);
            byte[] digest = instance.digest();
            StringBuilder stringBuilder = new StringBuilder();
            for (byte b : digest) {
                String toHexString = Integer.toHexString(b & 255);
                // toHexString drops the leading zero, e.g. 0x07 gives "7", so one is added back to
                // keep two digits per byte.
                if (toHexString.length() == 1) {
                    stringBuilder.append('0');
                }
                stringBuilder.append(toHexString).append("");
            }
            return stringBuilder.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return str;
        }
    }
}

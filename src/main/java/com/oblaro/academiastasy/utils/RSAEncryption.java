package com.oblaro.academiastasy.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * Encrypts credentials for the campus server with its RSA public key (RSA/ECB/PKCS1Padding),
 * giving Base64 text. The server holds the matching private key.
 */
public final class RSAEncryption {

    /** The campus server's public key, X.509 encoded, in Base64. */
    public static final String PUBLIC_KEY = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEApNtqc7mHSYXNZcrJvaaysWfR5gcei9KTE2Zhd7t3wPlKLx1ON8ZywKbcAj3X8P710g0YUiM40sm3NS6YhcNe8j/VF/WOPlIrlupkxNpTmI44vlBB9AyXvpXOY2Gp1efuMxLZbKOsO7BanWAQLSRsh+zYc5H+6FFt1Hd6kwxpA685cSZAQKC1YJ+uxRP9RC8wkWIlr7m/XMLj6d+L3uL63Hd3N6I6a1m7FYbc5CaSRTWGd1D+wQNeOX7d2FYODj49XKt17vYO/syu5W0B/7tbNXm3Kl3JUVREDXyT5DEeqMy1YmwL1kGRJ+XUN850mMG+rrg0YzkFplHocmn3C9LAqQIDAQAB";

    private RSAEncryption() {
    }

    /** For form fields such as the login password. */
    public static String encryptData(String data) {
        return encrypt(data, Base64.NO_WRAP);
    }

    /** URL-safe variant, for credentials put into a URL query. */
    public static String encryptCryptoData(String data) {
        return encrypt(data, Base64.URL_SAFE | Base64.NO_WRAP);
    }

    private static String encrypt(String data, int base64Flags) {
        try {
            PublicKey key = KeyFactory.getInstance("RSA")
                    .generatePublic(new X509EncodedKeySpec(Base64.decode(PUBLIC_KEY, Base64.DEFAULT)));
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            return Base64.encodeToString(cipher.doFinal(data.getBytes(StandardCharsets.UTF_8)), base64Flags);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}

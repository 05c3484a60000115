/*
 * Builds TLS trust from one shipped certificate. trustManager loads the certificate into an empty
 * in-memory KeyStore, and sslContext wraps the resulting trust manager in a TLS context.
 * newRequestQueue passes that context's socket factory to a Volley HurlStack.
 * RetrofitClientInstance calls trustManager and sslContext too, so both clients trust the same
 * certificate. Any failure surfaces as an IllegalStateException.
 */
package com.rallator.majhieshalateacher.utils;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;

import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateFactory;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * HTTPS to the app's backend, trusting the server certificate the app ships (R.raw.cert).
 */
public class CustomVolleyRequest {

    /**
     * A Volley queue whose HTTPS connections trust the given certificate.
     */
    public static RequestQueue newRequestQueue(Context context, InputStream certificate) {
        // The null URL rewriter leaves request URLs unchanged.
        return Volley.newRequestQueue(context,
                new HurlStack(null, sslContext(trustManager(certificate)).getSocketFactory()));
    }

    /**
     * A trust manager for the one certificate read from the stream, which it closes.
     */
    public static X509TrustManager trustManager(InputStream certificate) {
        // try-with-resources closes the stream whether or not parsing succeeds.
        try (InputStream in = certificate) {
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // Loading with null creates an empty store, so the one entry added below is all the
            // factory trusts.
            keyStore.load(null, null);
            keyStore.setCertificateEntry("server", CertificateFactory.getInstance("X.509").generateCertificate(in));
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init(keyStore);
            // Takes the factory's first trust manager and casts it to X509TrustManager.
            return (X509TrustManager) factory.getTrustManagers()[0];
        } catch (GeneralSecurityException | IOException e) {
            throw new IllegalStateException("Cannot read the server certificate", e);
        }
    }

    public static SSLContext sslContext(X509TrustManager trustManager) {
        try {
            SSLContext context = SSLContext.getInstance("TLS");
            // Null key managers mean no client certificate is offered; a null SecureRandom uses
            // the default source.
            context.init(null, new TrustManager[]{trustManager}, null);
            return context;
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}

/*
 * Extends the Apache HttpClient SSLSocketFactory so sockets come from this class's own TLS
 * SSLContext, whose trust checks come from ValidityTrustManager. The truststore argument is handed
 * only to the superclass.
 */
package com.zenlanor.elegant.util;

import java.io.IOException;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;

import org.apache.http.conn.ssl.SSLSocketFactory;

public final class TlsSocketFactory extends SSLSocketFactory
{

    public TlsSocketFactory(KeyStore truststore)
            throws KeyManagementException, KeyStoreException,
            NoSuchAlgorithmException, UnrecoverableKeyException
    {
        super(truststore);
        ValidityTrustManager tm = new ValidityTrustManager(this);					
        // The sslContext field initializer runs after super(...) returns and before this body, so
        // sslContext is already non-null when it is initialised here.
        sslContext.init(null, new TrustManager[] { tm }, null);
    }

	SSLContext sslContext = SSLContext.getInstance("TLS");

    @Override
    public final Socket createSocket(
        Socket socket, String host, int port, boolean autoClose
    ) throws IOException
    {
    	// Wraps an existing socket, as for a tunnel, in TLS from sslContext, and checks that its
    	// certificate names host, as the superclass does.
    	Socket sslSocket = sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
    	getHostnameVerifier().verify(host, (SSLSocket) sslSocket);
    	return sslSocket;
    }
    
    @Override 
    public final Socket createSocket() throws IOException 
    { 
        // Returns an unconnected socket from the same context; the caller connects it later.
        return sslContext.getSocketFactory().createSocket(); 
    } 
}

/*
 * Implements X509TrustManager by delegating to the platform's default trust manager, which
 * initialising TrustManagerFactory with a null KeyStore loads from the system CA store. On top of
 * that it adds an explicit validity-date check on the first certificate. Any failure is rethrown
 * as a CertificateException with a fixed message, so the original cause is not kept.
 */
package com.zenlanor.elegant.util;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

final class ValidityTrustManager implements X509TrustManager 
{
	final TlsSocketFactory factory;

	private final X509TrustManager systemTrustManager;
	
	ValidityTrustManager(TlsSocketFactory sockFactory) throws NoSuchAlgorithmException, KeyStoreException
	{
		factory = sockFactory;
		TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		tmf.init((KeyStore) null);
		// The cast takes the first manager returned for the default algorithm as the X509 one.
		systemTrustManager = (X509TrustManager) tmf.getTrustManagers()[0];
	}
	
	@Override
	public final X509Certificate[] getAcceptedIssuers()
	{
	    return null;
		
	}
	
	@Override
	public final void checkClientTrusted(X509Certificate certs[], String authType) throws CertificateException
	{
	    try
	    {
	        // the first certificate must be within its validity dates and the chain trusted by the system
	        certs[0].checkValidity();
	        systemTrustManager.checkClientTrusted(certs, authType);
	    }
	    catch (Exception e)
	    {
		// An empty certs array also ends here, because its ArrayIndexOutOfBoundsException is
		// caught like any other failure.
		throw new CertificateException("Client certificate not valid or trusted.");
	    }
	}
	
	@Override
	public final void checkServerTrusted(X509Certificate certs[], String authType) throws CertificateException
	{
	    try
	    {
	        // the first certificate must be within its validity dates and the chain trusted by the system
	        certs[0].checkValidity();
	        systemTrustManager.checkServerTrusted(certs, authType);
	    }
	    catch (Exception e)
	    {
		throw new CertificateException("Server certificate not valid or trusted.");
	    }
	}
}

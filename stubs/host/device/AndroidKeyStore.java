// Stand-in for the device's Android Keystore, which Robolectric does not have: the "AndroidKeyStore" JCA
// provider with its key store and AES key generator. A key made for a KeyGenParameterSpec stays in memory
// under the spec's alias, out of the app's files, for the life of the JVM. GameHost installs it, as the
// platform does when an app starts.
package device;

import android.security.keystore.KeyGenParameterSpec;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.InvalidAlgorithmParameterException;
import java.security.Key;
import java.security.KeyStoreSpi;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public class AndroidKeyStore extends Provider {
	static final Map<String, Key> keys = new ConcurrentHashMap<String, Key>();

	public static void install() {
		if (Security.getProvider("AndroidKeyStore") == null)
			Security.addProvider(new AndroidKeyStore());
	}

	AndroidKeyStore() {
		super("AndroidKeyStore", "1.0", "device keystore stand-in");
		put("KeyStore.AndroidKeyStore", Store.class.getName());
		put("KeyGenerator.AES", Generator.class.getName());
	}

	public static class Store extends KeyStoreSpi {
		public Key engineGetKey(String alias, char[] password) {
			return keys.get(alias);
		}

		public Certificate[] engineGetCertificateChain(String alias) {
			return null;
		}

		public Certificate engineGetCertificate(String alias) {
			return null;
		}

		public Date engineGetCreationDate(String alias) {
			return null;
		}

		public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) {
			keys.put(alias, key);
		}

		public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) {
			throw new UnsupportedOperationException();
		}

		public void engineSetCertificateEntry(String alias, Certificate cert) {
			throw new UnsupportedOperationException();
		}

		public void engineDeleteEntry(String alias) {
			keys.remove(alias);
		}

		public Enumeration<String> engineAliases() {
			return Collections.enumeration(keys.keySet());
		}

		public boolean engineContainsAlias(String alias) {
			return keys.containsKey(alias);
		}

		public int engineSize() {
			return keys.size();
		}

		public boolean engineIsKeyEntry(String alias) {
			return keys.containsKey(alias);
		}

		public boolean engineIsCertificateEntry(String alias) {
			return false;
		}

		public String engineGetCertificateAlias(Certificate cert) {
			return null;
		}

		public void engineStore(OutputStream stream, char[] password) {
			throw new UnsupportedOperationException();
		}

		public void engineLoad(InputStream stream, char[] password) {
		}
	}

	public static class Generator extends KeyGeneratorSpi {
		KeyGenParameterSpec spec;

		protected void engineInit(AlgorithmParameterSpec params, SecureRandom random)
				throws InvalidAlgorithmParameterException {
			if (!(params instanceof KeyGenParameterSpec))
				throw new InvalidAlgorithmParameterException("a KeyGenParameterSpec is needed");
			spec = (KeyGenParameterSpec) params;
		}

		protected void engineInit(SecureRandom random) {
			throw new UnsupportedOperationException("a KeyGenParameterSpec is needed");
		}

		protected void engineInit(int keysize, SecureRandom random) {
			throw new UnsupportedOperationException("a KeyGenParameterSpec is needed");
		}

		protected SecretKey engineGenerateKey() {
			byte[] bytes = new byte[(spec.getKeySize() > 0 ? spec.getKeySize() : 256) / 8];
			new SecureRandom().nextBytes(bytes);
			// Unlike keys from the platform Android Keystore, whose getEncoded gives null and
			// whose purposes, block modes and padding are enforced on use, this stub returns a
			// plain SecretKeySpec. Its raw bytes can be read, and any cipher mode accepts it.
			SecretKey key = new SecretKeySpec(bytes, "AES");
			keys.put(spec.getKeystoreAlias(), key);
			return key;
		}
	}
}

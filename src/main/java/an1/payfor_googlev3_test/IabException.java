/*
 * Checked exception that carries an IabResult and takes its message from that result; the int form
 * builds the result first.
 */
package an1.payfor_googlev3_test;

class IabException extends Exception {
	private final IabResult result;

	IabException(IabResult result) {
		super(result.getMessage());
		this.result = result;
	}

	IabException(int response, String message) {
		this(new IabResult(response, message));
	}

	IabResult getResult() {
		return result;
	}
}

package an1.payfor_googlev3_test;

/**
 * Outcome of a billing call: the billing service's response code (0 is success) and a message.
 */
class IabResult {
	private final int response;
	private final String message;

	IabResult(int response, String message) {
		this.response = response;
		this.message = message;
	}

	int getResponse() {
		return response;
	}

	String getMessage() {
		return message;
	}

	boolean isSuccess() {
		return response == 0;
	}

	boolean isFailure() {
		return !isSuccess();
	}

	public String toString() {
		return "IabResult: " + message + " (response " + response + ")";
	}
}

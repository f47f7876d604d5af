/* Stand-in for the Tap goSell payment SDK (company.tap.gosellapi), which no registry here serves: an SDK error. */
package company.tap.gosellapi.internal.api.callbacks;

public class GoSellError {
    int errorCode;
    String errorMessage;
    String errorBody;

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public String getErrorBody() {
        return errorBody;
    }
}

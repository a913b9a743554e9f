package net.talretra.framework.rx.response;

/**
 * Response envelope {"errCode":0,"errDesc":"...","result":...}. errCode 0 is success; errCode 401
 * means the login is no longer valid (the server may also answer HTTP 401).
 */
public class AbstractResponseItemModel<T> {

    public int errCode;
    public String errDesc;
    public T result;

    public int getErrCode() {
        return errCode;
    }

    public String getErrDesc() {
        return errDesc;
    }

    public T getResult() {
        return result;
    }

    @SuppressWarnings("unchecked")
    public void setResult(Object result) {
        // Unchecked: a wrong type fails only later, where result is read as T.
        this.result = (T) result;
    }

    public boolean isResponseOK() {
        // Any nonzero code, 401 included, is not OK.
        return errCode == 0;
    }

    public boolean isNotValidity() {
        return errCode == 401;
    }
}

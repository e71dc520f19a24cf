package common.tasks;

public class SignInTask<T> {
    private final T result;
    private final boolean successful;

    public SignInTask(T result, boolean successful) {
        this.result = result;
        this.successful = successful;
    }

    public boolean isSuccessful() {
        return successful;
    }

    public T getResult() {
        return result;
    }
}

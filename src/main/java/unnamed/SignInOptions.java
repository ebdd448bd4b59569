/*
 * Holds eight settings, four booleans, two strings and two Longs, each starting at false or null.
 * The constructor is private, so DEFAULT is the only instance.
 */
package unnamed;

/**
 * Immutable data class to store a SignInApi configuration.
 */
public final class SignInOptions implements ApiOptions {
    public static final SignInOptions DEFAULT;
    private boolean firstFlag = false;
    private boolean secondFlag = false;
    private String firstText = null;
    private boolean thirdFlag = false;
    private boolean fourthFlag = false;
    private String secondText = null;
    private Long firstNumber = null;
    private Long secondNumber = null;
    static {
        new EnumNames();
        DEFAULT = new SignInOptions();
    }

    private SignInOptions() {}
}

package logging;

/** The name some files import the app's log front under: all of it is app.log.Logger. */
public final class Logger extends app.log.Logger {
}

/*
 * Static logging front end: configure stores a LoggerConfig and builds a LoggingCoordinator, and
 * each logging method then turns its message into a LogItem and passes it to that coordinator. d,
 * i, w and e call the coordinator's per-level methods, while the console, file, remote and ui
 * methods call a channel method with an explicit Verbosity. Every LogItem is built by the
 * three-argument createLogItem, which reads the caller's class, method and line from a fresh stack
 * trace and drops each part the config switches off. Error overloads taking a Throwable append a
 * newline and its message first. configure must run before any logging call, since both static
 * fields start null.
 */
package io.ralrovo.logger;

import io.ralrovo.logger.models.LogItem;
import io.ralrovo.logger.models.LoggerConfig;
import io.ralrovo.logger.models.Verbosity;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The public methods form a grid: each channel (level methods, console, file, remote, ui) has
 * overloads for a message alone and with a module prefix; only the Info and Error levels add a
 * thread-signature flag, and only the Error level takes a Throwable, alone or combined with the
 * prefix and flag.
 */
@SuppressWarnings({"unused", "WeakerAccess"})
public class Log {
    // This is the stack frame read for the class, method and line. The index assumes the call path
    // is public method → one- or two-argument createLogItem (or createLogItemWithThreadSignature) →
    // three-argument createLogItem → new
    // Throwable. On that path, frame 3 is the caller of the public method. If a wrapper layer is
    // added or removed, or a public method calls the three-argument overload directly, a different
    // frame is read.
    private static final int STACK_ELEMENT_INDEX = 3;

    // Public and mutable; createLogItem and getClassName read its include flags on every call, so
    // assigning it directly changes what later items carry without rebuilding loggingCoordinator.
    public static LoggerConfig config;

    // Only configure assigns this, so it stays null until then, and each later configure call
    // replaces the previous coordinator.
    private static LoggingCoordinator loggingCoordinator;

    public static void configure(LoggerConfig config) {
        // config is set before logConfig runs because createLogItem reads its flags, and the
        // coordinator is built before logConfig because every summary line is sent through it.
        Log.config = config;
        loggingCoordinator = new LoggingCoordinator(config);
        // The startup items are built on the path configure → logConfig → one-argument
        // createLogItem → three-argument createLogItem, so frame 3 is configure itself and these
        // items record configure as their method.
        logConfig();
    }

    public static void consoleDebug(@NotNull String message) {
        // Like every logging method, this dereferences loggingCoordinator and, while building the
        // item, config, so it throws a NullPointerException if configure has not run.
        loggingCoordinator.consoleLog(Verbosity.DEBUG, createLogItem(message));
    }

    public static void consoleError(@NotNull String message) {
        loggingCoordinator.consoleLog(Verbosity.ERROR, createLogItem(message));
    }

    public static void consoleInfo(@NotNull String message) {
        loggingCoordinator.consoleLog(Verbosity.INFO, createLogItem(message));
    }

    public static void consoleWarning(@NotNull String message) {
        loggingCoordinator.consoleLog(Verbosity.WARNING, createLogItem(message));
    }

    // Adds one stack frame and passes a null prefix with the thread signature turned off, which
    // keeps frame 3 on the caller for the one-argument public methods.
    private static LogItem createLogItem(String message) {
        return createLogItem(null, message, false);
    }

    // A pass-through that supplies one extra frame, so the overloads that route their
    // thread-signature flag through it still find their caller at frame 3.
    private static LogItem createLogItemWithThreadSignature(@Nullable String modulePrefix, String message, boolean includeThreadSignature) {
        return createLogItem(modulePrefix, message, includeThreadSignature);
    }

    // The level methods d, i, w and e pass no Verbosity; the coordinator method they call decides
    // where the item goes.
    public static void d(@NotNull String message) {
        loggingCoordinator.debug(createLogItem(message));
    }

    public static void e(@NotNull String message) {
        loggingCoordinator.error(createLogItem(message));
    }

    // The file, remote and ui families mirror the console family and differ only in the
    // coordinator channel method they call.
    public static void fileDebug(@NotNull String message) {
        loggingCoordinator.fileLog(Verbosity.DEBUG, createLogItem(message));
    }

    public static void fileError(@NotNull String message) {
        loggingCoordinator.fileLog(Verbosity.ERROR, createLogItem(message));
    }

    public static void fileInfo(@NotNull String message) {
        loggingCoordinator.fileLog(Verbosity.INFO, createLogItem(message));
    }

    public static void fileWarning(@NotNull String message) {
        loggingCoordinator.fileLog(Verbosity.WARNING, createLogItem(message));
    }

    // The method returns null when class names are disabled in config. Otherwise it strips the
    // package, so "io.ralrovo.app.Foo" becomes "Foo". Nested classes keep their "$Inner" suffix,
    // because only the last '.' is cut.
    private static String getClassName(StackTraceElement[] stackElements) {
        // STACK_ELEMENT_INDEX is used only when the flag is on, so with class names off the array
        // is not indexed here.
        String className = config.getShouldIncludeClassNames()
                ? stackElements[STACK_ELEMENT_INDEX].getClassName()
                : null;

        if (className != null) {
            // A class in the default package has no '.', so lastIndexOf gives -1 and the name is
            // kept whole.
            int formattedIndex = className.lastIndexOf('.');
            if (formattedIndex != -1) {
                className = className.substring(formattedIndex + 1);
            }
        }

        return className;
    }

    private static String getThreadSignature() {
        // Any error while reading thread details is ignored and an empty signature is used.
        try {
            Thread currentThread = Thread.currentThread();

            // For a main thread this yields something like "main (id: 1) (priority: 5) (group:
            // main)".
            return
                currentThread.getName() +
                " (id: " + currentThread.getId() + ")" +
                " (priority: " + currentThread.getPriority() + ")" +
                " (group: " + currentThread.getThreadGroup().getName() + ")";
        } catch (Exception exception) {
            // Ignore.
        }

        // Reached only after an exception, so an item that asks for a signature gets "" on
        // failure, while one that does not ask gets null.
        return "";
    }

    public static void i(@NotNull String message) {
        loggingCoordinator.info(createLogItem(message));
    }

    // Logs a header line and then the four channel switches at info level, in a fixed order; the
    // values are read from config, not from the coordinator.
    private static void logConfig() {
        Log.loggingCoordinator.info(createLogItem("Logger initialized"));
        Log.loggingCoordinator.info(createLogItem("Remote logging enabled: " + config.isRemoteLoggingEnabled()));
        Log.loggingCoordinator.info(createLogItem("File logging enabled: " + config.isFileLoggingEnabled()));
        Log.loggingCoordinator.info(createLogItem("Console logging enabled: " + config.isConsoleLoggingEnabled()));
        Log.loggingCoordinator.info(createLogItem("UI logging enabled: " + config.isUiLoggingEnabled()));
    }

    public static void remoteDebug(@NotNull String message) {
        loggingCoordinator.remoteLog(Verbosity.DEBUG, createLogItem(message));
    }

    public static void remoteError(@NotNull String message) {
        loggingCoordinator.remoteLog(Verbosity.ERROR, createLogItem(message));
    }

    public static void remoteInfo(@NotNull String message) {
        loggingCoordinator.remoteLog(Verbosity.INFO, createLogItem(message));
    }

    public static void remoteWarning(@NotNull String message) {
        loggingCoordinator.remoteLog(Verbosity.WARNING, createLogItem(message));
    }

    public static void uiDebug(@NotNull String message) {
        loggingCoordinator.uiLog(Verbosity.DEBUG, createLogItem(message));
    }

    public static void uiError(@NotNull String message) {
        loggingCoordinator.uiLog(Verbosity.ERROR, createLogItem(message));
    }

    public static void uiInfo(@NotNull String message) {
        loggingCoordinator.uiLog(Verbosity.INFO, createLogItem(message));
    }

    public static void uiWarning(@NotNull String message) {
        loggingCoordinator.uiLog(Verbosity.WARNING, createLogItem(message));
    }

    public static void w(@NotNull String message) {
        loggingCoordinator.warning(createLogItem(message));
    }
    // Module-prefix overloads pass the prefix unchanged into the LogItem, and a null prefix means
    // the item has none.
    public static void consoleDebug(@Nullable String modulePrefix, @NotNull String message) {
        loggingCoordinator.consoleLog(Verbosity.DEBUG, createLogItem(modulePrefix, message));
    }

    public static void consoleError(@NotNull String message, Throwable throwable) {
        // With a null throwable the message still gains a trailing newline, so "Failed" becomes
        // "Failed\n"; if getMessage() returns null, the concatenation appends the text "null".
        message += "\n" + (throwable != null ? throwable.getMessage() : "");
        loggingCoordinator.consoleLog(Verbosity.ERROR, createLogItem(message));
    }

    // Routes through createLogItemWithThreadSignature, so the frames are: builder, wrapper, this
    // method, and the caller at index 3.
    public static void consoleInfo(@NotNull String message, boolean includeThreadSignature) {
        loggingCoordinator.consoleLog(Verbosity.INFO, createLogItemWithThreadSignature(null, message, includeThreadSignature));
    }

    public static void consoleWarning(@Nullable String modulePrefix, @NotNull String message) {
        loggingCoordinator.consoleLog(Verbosity.WARNING, createLogItem(modulePrefix, message));
    }

    // Like the one-argument form it adds exactly one frame and turns the thread signature off, so
    // prefix overloads also read their caller at frame 3.
    private static LogItem createLogItem(String modulePrefix, String message) {
        return createLogItem(modulePrefix, message, false);
    }

    public static void d(@Nullable String modulePrefix, @NotNull String message) {
        loggingCoordinator.debug(createLogItem(modulePrefix, message));
    }

    public static void e(@Nullable String modulePrefix, @NotNull String message) {
        loggingCoordinator.error(createLogItem(modulePrefix, message));
    }

    public static void fileDebug(@Nullable String modulePrefix, @NotNull String message) {
        loggingCoordinator.fileLog(Verbosity.DEBUG, createLogItem(modulePrefix, message));
    }

    // Only getMessage() is kept; the throwable's stack trace and cause are not added to the item.
    public static void fileError(@NotNull String message, Throwable throwable) {
        message += "\n" + (throwable != null ? throwable.getMessage() : "");
        loggingCoordinator.fileLog(Verbosity.ERROR, createLogItem(message));
    }

    public static void fileInfo(@NotNull String message, boolean includeThreadSignature) {
        loggingCoordinator.fileLog(Verbosity.INFO, createLogItem(null, message, includeThreadSignature));
    }

    public static void fileWarning(@Nullable String modulePrefix, @NotNull String message) {
        loggingCoordinator.fileLog(Verbosity.WARNING, createLogItem(modulePrefix, message));
    }

    public static void i(@Nullable String modulePrefix, String message) {
        loggingCoordinator.info(createLogItem(modulePrefix, message));
    }

    public static void remoteDebug(@Nullable String modulePrefix, @NotNull String message) {
        loggingCoordinator.remoteLog(Verbosity.DEBUG, createLogItem(modulePrefix, message));
    }

    // Reassigning message changes only this method's parameter, and the caller's string is not
    // affected.
    public static void remoteError(@NotNull String message, Throwable throwable) {
        message += "\n" + (throwable != null ? throwable.getMessage() : "");
        loggingCoordinator.remoteLog(Verbosity.ERROR, createLogItem(message));
    }

    public static void remoteInfo(@NotNull String message, boolean includeThreadSignature) {
        loggingCoordinator.remoteLog(Verbosity.INFO, createLogItem(null, message, includeThreadSignature));
    }

    public static void remoteWarning(@Nullable String modulePrefix, @NotNull String message) {
        loggingCoordinator.remoteLog(Verbosity.WARNING, createLogItem(modulePrefix, message));
    }

    public static void uiDebug(@Nullable String modulePrefix, @NotNull String message) {
        loggingCoordinator.uiLog(Verbosity.DEBUG, createLogItem(modulePrefix, message));
    }

    public static void uiError(@NotNull String message, Throwable throwable) {
        message += "\n" + (throwable != null ? throwable.getMessage() : "");
        loggingCoordinator.uiLog(Verbosity.ERROR, createLogItem(message));
    }

    public static void uiInfo(@NotNull String message, boolean includeThreadSignature) {
        loggingCoordinator.uiLog(Verbosity.INFO, createLogItem(null, message, includeThreadSignature));
    }

    public static void uiWarning(@Nullable String modulePrefix, @NotNull String message) {
        loggingCoordinator.uiLog(Verbosity.WARNING, createLogItem(modulePrefix, message));
    }

    public static void w(@Nullable String modulePrefix, @NotNull String message) {
        loggingCoordinator.warning(createLogItem(modulePrefix, message));
    }

    public static void consoleInfo(@Nullable String modulePrefix, @NotNull String message) {
        loggingCoordinator.consoleLog(Verbosity.INFO, createLogItem(modulePrefix, message));
    }

    // Each optional field is filled only when its config flag or argument is on and is otherwise
    // null, so LogItem receives null for every disabled part.
    private static LogItem createLogItem(@Nullable String modulePrefix, String message, boolean includeThreadSignature) {
        // The trace is captured once and shared by the class, method and line lookups, so all
        // three describe the same frame, index 0 being this method.
        StackTraceElement[] stackElements = new Throwable().getStackTrace();
        String threadSignature = includeThreadSignature ? getThreadSignature() : null;
        String className = getClassName(stackElements);
        String methodName =
                config.getShouldIncludeMethodNames() ? stackElements[STACK_ELEMENT_INDEX].getMethodName() : null;
        // Boxed as Integer so that null can mark a disabled line number; StackTraceElement reports
        // a negative number when the line is unavailable.
        Integer lineNumber =
                config.getShouldIncludeLineNumbers() ? stackElements[STACK_ELEMENT_INDEX].getLineNumber() : null;

        // The argument order is prefix, message, thread signature, class, method and line,
        // matching the order the values were computed in.
        return new LogItem(modulePrefix, message, threadSignature, className, methodName, lineNumber);
    }

    // For example, e("Save failed", new IOException("disk full")) sends "Save failed\ndisk full"
    // to the coordinator's error method.
    public static void e(@NotNull String message, Throwable throwable) {
        message += "\n" + (throwable != null ? throwable.getMessage() : "");
        loggingCoordinator.error(createLogItem(message));
    }

    public static void fileInfo(@Nullable String modulePrefix, @NotNull String message) {
        loggingCoordinator.fileLog(Verbosity.INFO, createLogItem(modulePrefix, message));
    }

    // With the flag true the item carries the current thread's name, id, priority and group; with
    // false that field is null.
    public static void i(@NotNull String message, boolean includeThreadSignature) {
        loggingCoordinator.info(createLogItemWithThreadSignature(null, message, includeThreadSignature));
    }

    public static void remoteInfo(@Nullable String modulePrefix, @NotNull String message) {
        loggingCoordinator.remoteLog(Verbosity.INFO, createLogItem(modulePrefix, message));
    }

    public static void uiInfo(@Nullable String modulePrefix, @NotNull String message) {
        loggingCoordinator.uiLog(Verbosity.INFO, createLogItem(modulePrefix, message));
    }

    public static void consoleError(@NotNull String message, boolean includeThreadSignature) {
        loggingCoordinator.consoleLog(Verbosity.ERROR, createLogItem(null, message, includeThreadSignature));
    }

    public static void consoleInfo(@Nullable String modulePrefix, @NotNull String message, boolean includeThreadSignature) {
        loggingCoordinator.consoleLog(Verbosity.INFO, createLogItem(modulePrefix, message, includeThreadSignature));
    }

    public static void fileError(@NotNull String message, boolean includeThreadSignature) {
        loggingCoordinator.fileLog(Verbosity.ERROR, createLogItem(null, message, includeThreadSignature));
    }

    public static void fileInfo(@Nullable String modulePrefix, @NotNull String message, boolean includeThreadSignature) {
        loggingCoordinator.fileLog(Verbosity.INFO, createLogItem(modulePrefix, message, includeThreadSignature));
    }

    public static void i(@Nullable String modulePrefix, @NotNull String message, boolean includeThreadSignature) {
        loggingCoordinator.info(createLogItem(modulePrefix, message, includeThreadSignature));
    }

    public static void remoteError(@NotNull String message, boolean includeThreadSignature) {
        loggingCoordinator.remoteLog(Verbosity.ERROR, createLogItem(null, message, includeThreadSignature));
    }

    public static void remoteInfo(@Nullable String modulePrefix, @NotNull String message, boolean includeThreadSignature) {
        loggingCoordinator.remoteLog(Verbosity.INFO, createLogItem(modulePrefix, message, includeThreadSignature));
    }

    public static void uiError(@NotNull String message, boolean includeThreadSignature) {
        loggingCoordinator.uiLog(Verbosity.ERROR, createLogItem(null, message, includeThreadSignature));
    }

    public static void uiInfo(@Nullable String modulePrefix, @NotNull String message, boolean includeThreadSignature) {
        loggingCoordinator.uiLog(Verbosity.INFO, createLogItem(modulePrefix, message, includeThreadSignature));
    }

    // The throwable text becomes part of the message field before the item is built; LogItem has
    // no separate field for it.
    public static void consoleError(@NotNull String message, Throwable throwable, boolean includeThreadSignature) {
        message += "\n" + (throwable != null ? throwable.getMessage() : "");
        loggingCoordinator.consoleLog(Verbosity.ERROR, createLogItem(null, message, includeThreadSignature));
    }

    public static void e(@Nullable String modulePrefix, @NotNull String message, Throwable throwable) {
        message += "\n" + (throwable != null ? throwable.getMessage() : "");
        loggingCoordinator.error(createLogItem(modulePrefix, message));
    }

    public static void fileError(@NotNull String message, Throwable throwable, boolean includeThreadSignature) {
        message += "\n" + (throwable != null ? throwable.getMessage() : "");
        loggingCoordinator.fileLog(Verbosity.ERROR, createLogItem(null, message, includeThreadSignature));
    }

    public static void remoteError(@NotNull String message, Throwable throwable, boolean includeThreadSignature) {
        message += "\n" + (throwable != null ? throwable.getMessage() : "");
        loggingCoordinator.remoteLog(Verbosity.ERROR, createLogItem(null, message, includeThreadSignature));
    }

    public static void uiError(@NotNull String message, Throwable throwable, boolean includeThreadSignature) {
        message += "\n" + (throwable != null ? throwable.getMessage() : "");
        loggingCoordinator.uiLog(Verbosity.ERROR, createLogItem(null, message, includeThreadSignature));
    }

    public static void consoleError(@Nullable String modulePrefix, @NotNull String message) {
        loggingCoordinator.consoleLog(Verbosity.ERROR, createLogItem(modulePrefix, message));
    }

    // Goes through the thread-signature wrapper like the other two-argument thread overloads of i,
    // e and consoleInfo.
    public static void e(@NotNull String message, boolean includeThreadSignature) {
        loggingCoordinator.error(createLogItemWithThreadSignature(null, message, includeThreadSignature));
    }

    public static void fileError(@Nullable String modulePrefix, @NotNull String message) {
        loggingCoordinator.fileLog(Verbosity.ERROR, createLogItem(modulePrefix, message));
    }

    public static void remoteError(@Nullable String modulePrefix, @NotNull String message) {
        loggingCoordinator.remoteLog(Verbosity.ERROR, createLogItem(modulePrefix, message));
    }

    public static void uiError(@Nullable String modulePrefix, @NotNull String message) {
        loggingCoordinator.uiLog(Verbosity.ERROR, createLogItem(modulePrefix, message));
    }

    // Combines a module prefix with the appended throwable text, while the thread signature stays
    // null because the two-argument builder passes false.
    public static void consoleError(@Nullable String modulePrefix, @NotNull String message, Throwable throwable) {
        message += "\n" + (throwable != null ? throwable.getMessage() : "");
        loggingCoordinator.consoleLog(Verbosity.ERROR, createLogItem(modulePrefix, message));
    }

    public static void e(@Nullable String modulePrefix, @NotNull String message, boolean includeThreadSignature) {
        loggingCoordinator.error(createLogItem(modulePrefix, message, includeThreadSignature));
    }

    public static void fileError(@Nullable String modulePrefix, @NotNull String message, Throwable throwable) {
        message += "\n" + (throwable != null ? throwable.getMessage() : "");
        loggingCoordinator.fileLog(Verbosity.ERROR, createLogItem(modulePrefix, message));
    }

    public static void remoteError(@Nullable String modulePrefix, @NotNull String message, Throwable throwable) {
        message += "\n" + (throwable != null ? throwable.getMessage() : "");
        loggingCoordinator.remoteLog(Verbosity.ERROR, createLogItem(modulePrefix, message));
    }

    public static void uiError(@Nullable String modulePrefix, @NotNull String message, Throwable throwable) {
        message += "\n" + (throwable != null ? throwable.getMessage() : "");
        loggingCoordinator.uiLog(Verbosity.ERROR, createLogItem(modulePrefix, message));
    }

    // Appends the throwable text and then routes through the wrapper, so the message, error level
    // and thread flag all reach one ERROR item.
    public static void e(@NotNull String message, Throwable throwable, boolean includeThreadSignature) {
        message += "\n" + (throwable != null ? throwable.getMessage() : "");
        loggingCoordinator.error(createLogItemWithThreadSignature(null, message, includeThreadSignature));
    }

    public static void consoleError(@Nullable String modulePrefix, @NotNull String message, boolean includeThreadSignature) {
        loggingCoordinator.consoleLog(Verbosity.ERROR, createLogItem(modulePrefix, message, includeThreadSignature));
    }

    public static void fileError(@Nullable String modulePrefix, @NotNull String message, boolean includeThreadSignature) {
        loggingCoordinator.fileLog(Verbosity.ERROR, createLogItem(modulePrefix, message, includeThreadSignature));
    }

    public static void remoteError(@Nullable String modulePrefix, @NotNull String message, boolean includeThreadSignature) {
        loggingCoordinator.remoteLog(Verbosity.ERROR, createLogItem(modulePrefix, message, includeThreadSignature));
    }

    public static void uiError(@Nullable String modulePrefix, @NotNull String message, boolean includeThreadSignature) {
        loggingCoordinator.uiLog(Verbosity.ERROR, createLogItem(modulePrefix, message, includeThreadSignature));
    }

    // The fullest console overload: it takes a prefix, a message with the throwable text appended
    // and an optional thread signature, all at ERROR.
    public static void consoleError(@Nullable String modulePrefix, @NotNull String message, Throwable throwable, boolean includeThreadSignature) {
        message += "\n" + (throwable != null ? throwable.getMessage() : "");
        loggingCoordinator.consoleLog(Verbosity.ERROR, createLogItem(modulePrefix, message, includeThreadSignature));
    }

    public static void e(@Nullable String modulePrefix, @NotNull String message, Throwable throwable, boolean includeThreadSignature) {
        message += "\n" + (throwable != null ? throwable.getMessage() : "");
        loggingCoordinator.error(createLogItem(modulePrefix, message, includeThreadSignature));
    }

    public static void fileError(@Nullable String modulePrefix, @NotNull String message, Throwable throwable, boolean includeThreadSignature) {
        message += "\n" + (throwable != null ? throwable.getMessage() : "");
        loggingCoordinator.fileLog(Verbosity.ERROR, createLogItem(modulePrefix, message, includeThreadSignature));
    }

    public static void remoteError(@Nullable String modulePrefix, @NotNull String message, Throwable throwable, boolean includeThreadSignature) {
        message += "\n" + (throwable != null ? throwable.getMessage() : "");
        loggingCoordinator.remoteLog(Verbosity.ERROR, createLogItem(modulePrefix, message, includeThreadSignature));
    }

    // The same full combination for the ui channel; as in every Throwable overload, only the
    // throwable's message text reaches the item.
    public static void uiError(@Nullable String modulePrefix, @NotNull String message, Throwable throwable, boolean includeThreadSignature) {
        message += "\n" + (throwable != null ? throwable.getMessage() : "");
        loggingCoordinator.uiLog(Verbosity.ERROR, createLogItem(modulePrefix, message, includeThreadSignature));
    }
}

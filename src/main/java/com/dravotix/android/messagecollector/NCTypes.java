package com.dravotix.android.messagecollector;

/**
 * The NCType values under the name their older callers use.
 */
public final class NCTypes {
    public static final NCType Page = NCType.Page;
    public static final NCType Operation = NCType.Operation;
    public static final NCType Error = NCType.Error;
    public static final NCType Exception = NCType.Exception;
}

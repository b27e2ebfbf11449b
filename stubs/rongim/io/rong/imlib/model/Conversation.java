/* Stand-in for the IM library's conversation types (not served here). */
package io.rong.imlib.model;

public class Conversation {
    public enum ConversationType {
        PRIVATE, GROUP
    }
}

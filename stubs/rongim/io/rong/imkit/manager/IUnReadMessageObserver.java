/* Stand-in for the IM kit's unread-count observer (not served here). */
package io.rong.imkit.manager;

public interface IUnReadMessageObserver {
    void onCountChanged(int count);
}

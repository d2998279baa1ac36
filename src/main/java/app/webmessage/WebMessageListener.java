/*
 * Receives a page's posted message with its view, origin, frame flag and a proxy for replying.
 */
package app.webmessage;

import android.net.Uri;
import android.webkit.WebView;

import app.webkitsupport.ReplyProxy;

public interface WebMessageListener {
    void onPostMessage(WebView view, String message, Uri sourceOrigin, boolean isMainFrame, ReplyProxy replyProxy);
}

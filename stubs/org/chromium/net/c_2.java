// Stand-in for Cronet's obfuscated interface c: a marker, none of its methods are used here.
package org.chromium.net;

public interface c_2 {
}

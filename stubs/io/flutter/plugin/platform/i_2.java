// Stand-in for Flutter's platform view registry: keeps a view factory per view type.
package io.flutter.plugin.platform;

public interface i_2 {
    boolean registerView(String viewType, h_2 factory);
}

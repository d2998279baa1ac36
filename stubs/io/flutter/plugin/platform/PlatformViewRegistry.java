// Stand-in for Flutter's platform view registry: keeps a view factory per view type.
package io.flutter.plugin.platform;

public interface PlatformViewRegistry {
    boolean registerView(String viewType, PlatformViewFactory factory);
}

// Stand-in for Flutter's platform view factory: the type the registry keeps per view type.
package io.flutter.plugin.platform;

public abstract class PlatformViewFactory {
}

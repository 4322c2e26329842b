// Stand-in for Minecraft's PermissionSet (operator levels).
package net.minecraft.server.permissions;
public interface PermissionSet {
    PermissionSet NO_PERMISSIONS = ofLevel(0);
    int level();
    default boolean hasPermission(Permission permission) { return level() >= permission.level(); }
    static PermissionSet ofLevel(int level) { return () -> level; }
}

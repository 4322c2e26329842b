// Small working replacement for mcjty.lib's RotationType.
package mcjty.lib.blocks;

public enum RotationType { NONE, HORIZROTATION }

/*
 * Resolves the link stored in a module stack's config to a live block entity, using the server's
 * level for the stored dimension. Every failure gives a record with a null tile and a status text.
 * Success gives an empty status with the level, position and side.
 */
package mcjty.ariente.display;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;

/** The block a module stack links to, in the linked dimension; tile null means unresolved, status why. */
public record ModuleLink(BlockEntity tile, String status, Level level, BlockPos pos, Direction side) {

    public static ModuleLink resolve(Level level, ItemStack stack) {
        CompoundTag link = DisplayModuleItem.config(stack).getCompoundOrEmpty("Link");
        // Without "Pos" the stack counts as unlinked.
        if (!link.contains("Pos")) {
            return failed("Not linked");
        }
        Identifier dimension = Identifier.tryParse(link.getStringOr("Dimension", ""));
        // A level without a server, or a dimension string that does not parse, leaves target null
        // and reports "not loaded".
        ServerLevel target = level.getServer() == null || dimension == null ? null
                : level.getServer().getLevel(ResourceKey.create(Registries.DIMENSION, dimension));
        BlockPos pos = BlockPos.of(link.getLongOr("Pos", 0));
        // An unloaded chunk is reported rather than read.
        if (target == null || !target.hasChunkAt(pos)) {
            return failed("Linked block not loaded");
        }
        BlockEntity tile = target.getBlockEntity(pos);
        // The side comes from the stored 3D data value, defaulting to 0.
        return tile == null ? failed("Linked block missing")
                : new ModuleLink(tile, "", target, pos, Direction.from3DDataValue(link.getIntOr("Side", 0)));
    }

    private static ModuleLink failed(String status) { return new ModuleLink(null, status, null, null, null); }
}

// Stand-in for Minecraft's Level (block states, block entities, entities, chunks and game time in memory).
package net.minecraft.world.level;
import java.util.*;
import java.util.function.*;
import net.minecraft.core.*;
import net.minecraft.core.registries.*;
import net.minecraft.resources.*;
import net.minecraft.server.*;
import net.minecraft.sounds.*;
import net.minecraft.util.*;
import net.minecraft.world.damagesource.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.item.crafting.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.entity.*;
import net.minecraft.world.level.block.state.*;
import net.minecraft.world.level.chunk.*;
import net.minecraft.world.phys.*;
public class Level {
    public static final ResourceKey<Level> OVERWORLD = key("overworld"), NETHER = key("the_nether"), END = key("the_end");
    private final ResourceKey<Level> dimension;
    private final boolean clientSide;
    private final Map<BlockPos, BlockState> states = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new LinkedHashMap<>();
    private final Map<Integer, Entity> entities = new LinkedHashMap<>();
    private final ChunkSource chunkSource = createChunkSource();
    private final RandomSource random = RandomSource.create();
    private final DamageSources damageSources = new DamageSources();
    private final RecipeManager recipes = new RecipeManager();
    private long gameTime;
    public Level(ResourceKey<Level> dimension, boolean clientSide) { this.dimension = dimension; this.clientSide = clientSide; }
    protected ChunkSource createChunkSource() { return new ChunkSource(this); }
    /**
     * Does nothing here, while Minecraft marks the chunk holding pos as unsaved.
     */
    public void blockEntityChanged(BlockPos pos) {}
    private static ResourceKey<Level> key(String name) { return ResourceKey.create(Registries.DIMENSION, Identifier.withDefaultNamespace(name)); }
    public boolean isClientSide() { return clientSide; }
    public ResourceKey<Level> dimension() { return dimension; }
    public long getGameTime() { return gameTime; }
    public void setGameTime(long time) { gameTime = time; }
    public RandomSource getRandom() { return random; }
    public RegistryAccess registryAccess() { return RegistryAccess.BUILTIN; }
    public DamageSources damageSources() { return damageSources; }
    /**
     * Always null here, while a server-side Minecraft level returns its server.
     */
    public MinecraftServer getServer() { return null; }
    public RecipeManager recipeAccess() { return recipes; }
    public BlockState getBlockState(BlockPos pos) { return states.getOrDefault(pos, Blocks.AIR.defaultBlockState()); }
    /**
     * Ignores flags and always returns true, while Minecraft returns false when nothing changed
     * and uses flags to choose neighbour and client updates.
     */
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        chunkSource.loadChunk(pos.getX() >> 4, pos.getZ() >> 4);
        BlockState old = getBlockState(pos);
        if (state.isAir()) states.remove(pos); else states.put(pos.immutable(), state);
        BlockEntity be = blockEntities.get(pos);
        if (be != null && old.getBlock() != state.getBlock()) { be.preRemoveSideEffects(pos, old); removeBlockEntity(pos); be = null; }
        if (be != null) be.setBlockState(state);
        else if (state.getBlock() instanceof EntityBlock eb && (be = eb.newBlockEntity(pos, state)) != null) setBlockEntity(be);
        return true;
    }
    /**
     * Always sets air and ignores moving, while Minecraft places the block form of the fluid that
     * was there.
     */
    public boolean removeBlock(BlockPos pos, boolean moving) { return setBlock(pos, Blocks.AIR.defaultBlockState(), 3); }
    public void sendBlockUpdated(BlockPos pos, BlockState old, BlockState now, int flags) {}
    public BlockEntity getBlockEntity(BlockPos pos) { BlockEntity be = blockEntities.get(pos); return be == null || be.isRemoved() ? null : be; }
    public void setBlockEntity(BlockEntity be) { be.setLevel(this); be.clearRemoved(); blockEntities.put(be.getBlockPos(), be); }
    public void removeBlockEntity(BlockPos pos) { BlockEntity be = blockEntities.remove(pos); if (be != null) be.setRemoved(); }
    public Collection<BlockEntity> blockEntities() { return List.copyOf(blockEntities.values()); }
    public ChunkSource getChunkSource() { return chunkSource; }
    public boolean hasChunkAt(BlockPos pos) { return chunkSource.hasChunk(pos.getX() >> 4, pos.getZ() >> 4); }
    public Entity getEntity(int id) { return entities.get(id); }
    public List<Entity> getEntities(Entity except, AABB box, Predicate<? super Entity> filter) { return entities.values().stream().filter(e -> e != except && e.getBoundingBox().intersects(box) && filter.test(e)).toList(); }
    public Iterable<Entity> getAllEntities() { return List.copyOf(entities.values()); }
    public boolean addFreshEntity(Entity entity) { entity.setLevel(this); entities.put(entity.getId(), entity); return true; }
    public void removeEntity(Entity entity) { entities.remove(entity.getId(), entity); }
    public List<? extends Player> players() { return entities.values().stream().filter(Player.class::isInstance).map(Player.class::cast).toList(); }
    public boolean mayInteract(Entity entity, BlockPos pos) { return true; }
    /**
     * Plays nothing here, unlike Minecraft.
     */
    public void playSound(Entity except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {}
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void tick() {
        gameTime++;
        for (BlockEntity be : blockEntities()) {
            if (be.isRemoved() || !(be.getBlockState().getBlock() instanceof EntityBlock eb)) continue;
            BlockEntityTicker ticker = eb.getTicker(this, be.getBlockState(), be.getType());
            if (ticker != null) ticker.tick(this, be.getBlockPos(), be.getBlockState(), be);
        }
        for (Entity e : getAllEntities()) {
            if (e.isRemoved()) continue;
            e.tick();
            e.getPassengers().forEach(e::positionRider);
        }
    }
}

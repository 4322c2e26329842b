/*
 * A powered smelter block entity that runs vanilla smelting recipes using two slots, input and
 * output. Players put items in by right-clicking the left area of the front face, and take them
 * out by clicking either slot area with an empty hand or by left-clicking it. Automation reaches
 * the same slots through one-slot side views. Each server tick it looks up a recipe for the input
 * and, if the output has room and power is available, draws power and advances progress. It turns
 * one input item into output for each full cooking time, and sets the WORKING block state from
 * whether power was drawn that tick.
 */
package mcjty.ariente.blocks.utility;

import java.util.EnumMap;
import java.util.Map;
import java.util.Objects;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import mcjty.ariente.blocks.BlockProperties;
import mcjty.ariente.blocks.ExtremeMachineTile;
import mcjty.ariente.compat.ArienteTOPDriver;
import mcjty.ariente.config.PowerConfiguration;
import mcjty.ariente.power.IPowerReceiver;
import mcjty.ariente.power.IPowerUser;
import mcjty.ariente.power.PowerReceiverSupport;
import mcjty.ariente.setup.Registration;
import mcjty.lib.blocks.BaseBlock;
import mcjty.lib.blocks.RotationType;
import mcjty.lib.builder.BlockBuilder;
import mcjty.lib.builder.TooltipBuilder;
import mcjty.lib.container.ContainerFactory;
import mcjty.lib.container.GenericItemHandler;
import mcjty.lib.container.IItemHandler;
import mcjty.lib.container.IndexedStorage;
import mcjty.lib.container.SlotDefinition;
import mcjty.lib.varia.Lazy;

import net.fabricmc.fabric.api.transfer.v1.item.ItemVariant;
import net.fabricmc.fabric.api.transfer.v1.storage.StoragePreconditions;
import net.fabricmc.fabric.api.transfer.v1.transaction.TransactionContext;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Prediction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.crafting.SingleRecipeInput;
import net.minecraft.world.item.crafting.SmeltingRecipe;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

/**
 * Reports its per-tick power draw through getUsingPower, which returns 0 on any tick where nothing
 * was smelted.
 */
public class SmelterTile extends ExtremeMachineTile implements IPowerReceiver, IPowerUser {

    public static final int SLOT_INPUT = 0;
    public static final int SLOT_OUTPUT = 1;

    /**
     * Two generic slots: index 0 is marked as an input slot and index 1 as an output slot.
     */
    public static final Lazy<ContainerFactory> CONTAINER_FACTORY = Lazy.of(() -> new ContainerFactory(2)
            .slot(SlotDefinition.generic().in(), SLOT_INPUT, 0, 0)
            .slot(SlotDefinition.generic().out(), SLOT_OUTPUT, 0, 0));

    /**
     * The backing two-slot inventory: only the input slot passes isItemValid, and only for stacks
     * that have a smelting recipe.
     */
    private final GenericItemHandler items = new GenericItemHandler(this, CONTAINER_FACTORY.get()) {
        @Override
        public boolean isItemValid(int slot, @Nonnull ItemStack stack) {
            // findRecipe returns null while level is unset, so nothing is accepted before the
            // block entity is placed in a level.
            return slot == SLOT_INPUT && findRecipe(stack) != null;
        }

        @Override
        protected void onUpdate(int index, ItemStack stack) {
            markDirtyClient();
        }
    };

    /**
     * One SidedHandler per direction, created on first request by getAutomationHandler and reused
     * afterwards.
     */
    private final Map<Direction, IItemHandler> sidedHandlers = new EnumMap<>(Direction.class);
    private final RecipeManager.CachedCheck<SingleRecipeInput, SmeltingRecipe> recipeCheck = RecipeManager.createCheck(RecipeType.SMELTING);
    /**
     * Identifier of the recipe the current progress belongs to; when the matched recipe changes,
     * progress restarts at 0.
     */
    private Identifier recipeId;
    /**
     * Accumulated cooking progress, compared against the recipe's cookingTime.
     */
    private int progress;
    /**
     * Power drawn on the current tick; 0 means idle.
     */
    private long usingPower;

    public SmelterTile(BlockPos pos, BlockState state) {
        super(Registration.SMELTER_TILE.get(), pos, state);
    }

    public static BaseBlock createBlock(BlockBehaviour.Properties properties) {
        return new BaseBlock(new BlockBuilder()
                .properties(properties
                        .mapColor(MapColor.METAL)
                        .strength(2.0f)
                        .requiresCorrectToolForDrops()
                        .sound(SoundType.METAL))
                .info(TooltipBuilder.key("message.ariente.shiftmessage"))
                .infoShift(TooltipBuilder.header())
                .topDriver(ArienteTOPDriver.DRIVER)
                .tileEntitySupplier(SmelterTile::new)) {
            {
                registerDefaultState(defaultBlockState().setValue(BlockProperties.WORKING, false));
            }

            @Override
            public RotationType getRotationType() {
                return RotationType.HORIZROTATION;
            }

            @Override
            protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
                super.createBlockStateDefinition(builder);
                builder.add(BlockProperties.WORKING);
            }

            // A left-click carries no hit result, so the code casts a fresh ray from the player to
            // find which slot area on the front face was struck.
            public void attack(BlockState state, Level level, BlockPos pos, Player player) {
                if (level.isClientSide()) {
                    return;
                }

                BlockEntity entity = level.getBlockEntity(pos);
                if (!(entity instanceof SmelterTile tile)) {
                    return;
                }

                // The pick uses the player's reach, partial tick 0 and ignores fluids; the hit
                // must be on this block, and getSlot may still return -1, which giveToPlayer
                // ignores.
                if (player.pick(player.blockInteractionRange(), 0, false) instanceof BlockHitResult hit && hit.getBlockPos().equals(pos)) {
                    tile.giveToPlayer(tile.getSlot(hit), player);
                }
            }
        };
    }

    public ItemStack getStack(int slot) {
        return items.getStackInSlot(slot);
    }

    // Maps a hit on the front face to the input (left) or output (right) slot, or -1 if neither was hit
    public int getSlot(BlockHitResult hit) {
        Direction front = Registration.SMELTER.get().getFrontDirection(getBlockState());
        // Only hits on this block's current front face count, so clicks on the sides or top never
        // reach a slot.
        if (hit.getDirection() != front || !hit.getBlockPos().equals(worldPosition)) {
            return -1;
        }

        // Converts the hit to block-local coordinates in the range 0 to 1.
        Vec3 localPosition = hit.getLocation().subtract(Vec3.atLowerCornerOf(worldPosition));
        // x runs from the viewer's left to right as seen facing the front; for example, with a
        // NORTH front, local x 0.8 becomes 0.2, which is on the viewer's left.
        double x = switch (front) {
            case NORTH -> 1.0 - localPosition.x;
            case SOUTH -> localPosition.x;
            case WEST -> localPosition.z;
            case EAST -> 1.0 - localPosition.z;
            default -> -1.0;
        };

        // Both slot areas share a vertical band; a hit at y 0.5 and x 0.2 selects the input, and x
        // 0.7 selects the output.
        if (localPosition.y < 0.359375 || localPosition.y > 0.640625) {
            return -1;
        } else if (x >= 0.09375 && x <= 0.375) {
            return SLOT_INPUT;
        } else if (x >= 0.625 && x <= 0.90625) {
            return SLOT_OUTPUT;
        }

        return -1;
    }

    @Override
    public InteractionResult onBlockActivated(BlockState state, Player player, InteractionHand hand, BlockHitResult hit) {
        int slot = getSlot(hit);
        if (slot < 0) {
            return InteractionResult.PASS;
        }

        if (!level.isClientSide()) {
            ItemStack held = player.getItemInHand(hand);
            if (held.isEmpty()) {
                giveToPlayer(slot, player);
            } else if (slot == SLOT_INPUT) {
                // Whatever the input cannot take, because of a missing recipe or a full slot, goes
                // back into the hand.
                player.setItemInHand(hand, items.insertItem(SLOT_INPUT, held, false));
                // Sends the changed hand and inventory contents to the player's open menu.
                player.containerMenu.broadcastChanges();
            }
        }

        return InteractionResult.SUCCESS;
    }

    /**
     * Takes one item, or up to 64 while sneaking, and drops it at the player when the inventory
     * cannot take the stack.
     */
    public void giveToPlayer(int slot, Player player) {
        if (slot != SLOT_INPUT && slot != SLOT_OUTPUT) {
            return;
        }

        ItemStack stack = items.extractItem(slot, player.isShiftKeyDown() ? 64 : 1, false);
        if (!stack.isEmpty()) {
            if (!player.getInventory().add(stack)) {
                player.drop(stack, false, Prediction.SERVER_ONLY);
            }
            player.containerMenu.broadcastChanges();
        }
    }

    @Nullable
    private RecipeHolder<SmeltingRecipe> findRecipe(ItemStack stack) {
        // level is null before the block entity is placed; the lookup then casts level to
        // ServerLevel, so callers must be on the server.
        if (level == null || stack.isEmpty()) {
            return null;
        }
        return recipeCheck.getRecipeFor(new SingleRecipeInput(stack), (ServerLevel) level).orElse(null);
    }

    public void tickServer() {
        // The previous draw is kept so clients are only updated when it changes.
        long previousUsingPower = usingPower;
        usingPower = 0;

        RecipeHolder<SmeltingRecipe> recipe = findRecipe(items.getStackInSlot(SLOT_INPUT));
        Identifier currentRecipeId = recipe == null ? null : recipe.id().identifier();
        // A different recipe, or input becoming empty or unsmeltable (null), discards progress
        // made for the old recipe.
        if (!Objects.equals(currentRecipeId, recipeId)) {
            progress = 0;
            recipeId = currentRecipeId;
            markDirtyQuick();
        }

        if (recipe != null) {
            ItemStack result = recipe.value().assemble(new SingleRecipeInput(items.getStackInSlot(SLOT_INPUT)));
            ItemStack output = items.getStackInSlot(SLOT_OUTPUT);
            // The output cap is the smaller of the slot limit and the result's own maximum stack
            // size.
            int outputLimit = Math.min(items.getSlotLimit(SLOT_OUTPUT), result.getMaxStackSize());
            // consumePower is tested last, so the && short-circuit means no power is drawn when
            // the result is empty or the output is blocked by another item or a full stack.
            if (!result.isEmpty()
                    && (output.isEmpty() || ItemStack.isSameItemSameComponents(output, result))
                    && output.getCount() + result.getCount() <= outputLimit
                    && PowerReceiverSupport.consumePower(level, worldPosition, powerCost(PowerConfiguration.SMELTER_POWER_PER_TICK.get()), true)) {
                usingPower = powerCost(PowerConfiguration.SMELTER_POWER_PER_TICK.get());
                // Progress grows by the configured speed times operationSpeed each powered tick.
                progress += PowerConfiguration.SMELTER_SPEED.get() * operationSpeed();
                // Several items can finish in one tick: with cookingTime 200 and progress 450, two
                // items are smelted and 50 remains, provided the input lasts and the output has
                // room.
                while (progress >= recipe.value().cookingTime() && !items.getStackInSlot(SLOT_INPUT).isEmpty()
                        && output.getCount() + result.getCount() <= outputLimit) {
                    // Subtracting at least 1 makes progress fall even when cookingTime is 0; the
                    // loop still ends once the input empties or the output fills.
                    progress -= Math.max(1, recipe.value().cookingTime());
                    items.extractItem(SLOT_INPUT, 1, false);
                    // The new output takes its item and components from result, which the sameness
                    // check above allowed.
                    output = result.copyWithCount(output.getCount() + result.getCount());
                    items.setStackInSlot(SLOT_OUTPUT, output);
                    markDirtyClient();
                }
                markDirtyQuick();
            }
        }

        boolean working = usingPower > 0;
        if (getBlockState().getValue(BlockProperties.WORKING) != working) {
            // Flag 2 sends the state change to clients without updating neighbouring blocks.
            level.setBlock(worldPosition, getBlockState().setValue(BlockProperties.WORKING, working), 2);
        }
        if (previousUsingPower != usingPower) {
            markDirtyClient();
        }
    }

    @Override
    public long getUsingPower() {
        return usingPower;
    }

    @Override
    protected void saveInfo(CompoundTag tag, HolderLookup.Provider provider) {
        super.saveInfo(tag, provider);
        CompoundTag info = getOrCreateInfo(tag);
        // Progress and recipe id go into the shared info compound; the id is left out when no
        // recipe matched.
        info.putInt("smeltProgress", progress);
        if (recipeId != null) {
            info.putString("smeltRecipe", recipeId.toString());
        }
    }

    @Override
    protected void loadInfo(CompoundTag tag, HolderLookup.Provider provider) {
        super.loadInfo(tag, provider);
        CompoundTag info = tag.getCompoundOrEmpty("Info");
        // A negative stored progress is clamped to 0; an id that fails to parse becomes null, and
        // the next tick then resets progress unless no recipe matches.
        progress = Math.max(0, info.getIntOr("smeltProgress", 0));
        recipeId = Identifier.tryParse(info.getStringOr("smeltRecipe", ""));
    }

    @Override
    public void saveClientDataToNBT(CompoundTag tag, HolderLookup.Provider provider) {
        // Client data carries only the inventory, not progress or recipe id.
        tag.put("Items", items.serializeNBT(provider));
    }

    @Override
    public void loadClientDataFromNBT(CompoundTag tag, HolderLookup.Provider provider) {
        items.deserializeNBT(provider, tag.getCompoundOrEmpty("Items"));
    }

    @Override
    public IItemHandler getAutomationHandler(@Nullable Direction side) {
        // A null side gets the full two-slot inventory; each real side gets its own one-slot view.
        return side == null ? items : sidedHandlers.computeIfAbsent(side, SidedHandler::new);
    }

    // Single-slot view: the bottom and back sides expose the output slot, all other sides the input slot
    private class SidedHandler implements IItemHandler, IndexedStorage<ItemVariant> {
        private final Direction side;

        private SidedHandler(Direction side) {
            this.side = side;
        }

        /**
         * The front is read on every call, so rotating the block moves the output side with it.
         */
        private boolean isOutput() {
            Direction front = Registration.SMELTER.get().getFrontDirection(getBlockState());
            return side == Direction.DOWN || side == front.getOpposite();
        }

        /**
         * The view exposes one index, 0; any other index throws instead of reaching the backing
         * slots.
         */
        private int mapped(int index) {
            if (index < 0 || index >= size()) {
                throw new IndexOutOfBoundsException(index);
            }
            return isOutput() ? SLOT_OUTPUT : SLOT_INPUT;
        }

        public int size() {
            return getSlots();
        }

        @Override
        public ItemVariant getResource(int index) {
            return items.getResource(mapped(index));
        }

        public long getAmountAsLong(int index) {
            return items.getAmountAsLong(mapped(index));
        }

        @Override
        public long getCapacityAsLong(int index, ItemVariant resource) {
            return items.getCapacityAsLong(mapped(index), resource);
        }

        @Override
        public boolean isValid(int index, ItemVariant resource) {
            // Output sides refuse insertion, and input sides apply the backing validity check for
            // recipes.
            return !isOutput() && items.isValid(mapped(index), resource);
        }

        @Override
        public long insert(int index, ItemVariant resource, long maxAmount, TransactionContext transaction) {
            StoragePreconditions.notBlankNotNegative(resource, maxAmount);
            return isValid(index, resource) ? items.insert(mapped(index), resource, maxAmount, transaction) : 0;
        }

        @Override
        public long extract(int index, ItemVariant resource, long maxAmount, TransactionContext transaction) {
            StoragePreconditions.notBlankNotNegative(resource, maxAmount);
            // Only output sides allow extraction, so pipes cannot pull unsmelted input back out.
            return isOutput() ? items.extract(mapped(index), resource, maxAmount, transaction) : 0;
        }

        @Override
        public int getSlots() {
            return 1;
        }

        @Override
        @Nonnull
        public ItemStack getStackInSlot(int slot) {
            return slot == 0 ? items.getStackInSlot(isOutput() ? SLOT_OUTPUT : SLOT_INPUT) : ItemStack.EMPTY;
        }

        @Override
        @Nonnull
        public ItemStack insertItem(int slot, @Nonnull ItemStack stack, boolean simulate) {
            // A valid stack always goes into the input slot, and the remainder is returned; a
            // rejected stack comes back unchanged.
            return isItemValid(slot, stack) ? items.insertItem(SLOT_INPUT, stack, simulate) : stack;
        }

        @Override
        @Nonnull
        public ItemStack extractItem(int slot, int amount, boolean simulate) {
            return slot == 0 && isOutput() ? items.extractItem(SLOT_OUTPUT, amount, simulate) : ItemStack.EMPTY;
        }

        public int getSlotLimit(int slot) {
            // Reports 64 for index 0 whatever the backing slot or item stack limits are.
            return slot == 0 ? 64 : 0;
        }

        public boolean isItemValid(int slot, @Nonnull ItemStack stack) {
            return slot == 0 && !isOutput() && items.isItemValid(SLOT_INPUT, stack);
        }
    }
}

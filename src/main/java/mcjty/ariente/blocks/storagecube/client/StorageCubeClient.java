/*
 * Client end of the storage cube views. view creates a copy and subscribes the first time a panel
 * renders it, and receive patches that copy from server data. input and click turn clicks on the
 * holo into action packets. tick drops views whose holo entity is gone and resubscribes the rest
 * every 40 ticks. The state lives in a static map keyed by holo entity id.
 */
package mcjty.ariente.blocks.storagecube.client;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import mcjty.ariente.blocks.storagecube.PacketStorageCubeAction;
import mcjty.ariente.blocks.storagecube.PacketStorageCubeAction.Kind;
import mcjty.ariente.blocks.storagecube.PacketStorageCubeData;
import mcjty.ariente.blocks.storagecube.StorageCubePanel;
import mcjty.ariente.client.InputGesture;
import mcjty.hologui.gui.HoloGuiEntity;
import mcjty.lib.network.ClientNetworking;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

/**
 * The client's copies of open cube views, keyed by holo entity. Actions carry the revision of the
 * copy; the server ignores them when the copy is out of date.
 */
public final class StorageCubeClient {

    private static final Map<Integer, View> VIEWS = new HashMap<>();
    /**
     * Counts calls to tick; it is used only to pace the resubscriptions.
     */
    private static int ticks;

    private StorageCubeClient() {
    }

    /** The copy of one view: cube slots, then player slots 0-35. */
    public static final class View {
        public final BlockPos pos;
        public final int entityId;
        /**
         * slots and stacks stay 0 and empty until the first data packet, and click treats that
         * state as not ready.
         */
        public int slots;
        public long revision;
        public ItemStack[] stacks = new ItemStack[0];
        /**
         * -1 while no cell is selected.
         */
        public int selected = -1;

        private View(BlockPos pos, int entityId) {
            this.pos = pos;
            this.entityId = entityId;
        }
    }

    /** The view shown by this holo entity; the first call subscribes to the server. */
    public static View view(BlockPos pos, int entityId) {
        View view = VIEWS.get(entityId);
        if (view == null) {
            view = new View(pos, entityId);
            VIEWS.put(entityId, view);
            // The subscription carries revision 0, as nothing has been received yet.
            send(view, Kind.SUBSCRIBE, 0, 0, 0);
        }
        return view;
    }

    public static void receive(PacketStorageCubeData packet) {
        View view = VIEWS.get(packet.entityId());
        // Data for a view no longer held, or for another position under the same entity id, is
        // dropped.
        if (view == null || !view.pos.equals(packet.pos())) {
            return;
        }
        // The array is rebuilt only when the slot count changes, and then every index starts empty
        // until a packet lists it.
        if (view.stacks.length != packet.slots() + 36) {
            view.stacks = new ItemStack[packet.slots() + 36];
            Arrays.fill(view.stacks, ItemStack.EMPTY);
        }
        view.slots = packet.slots();
        for (PacketStorageCubeData.Entry entry : packet.changes()) {
            view.stacks[entry.index()] = entry.stack();
        }
        // The revision is updated last, after the stacks it describes are in place.
        view.revision = packet.revision();
    }

    /**
     * Use on a slot quick-moves it, use beside the slots sorts (by count when sneaking). Attack
     * selects a slot, and attack on another slot then moves the selected stack there (one item
     * when sneaking).
     */
    public static void click(int entityId, int slot, boolean attack, boolean sneak) {
        View view = VIEWS.get(entityId);
        if (view == null || view.stacks.length == 0) {
            return;
        }
        if (!attack) {
            // A negative slot means the click missed every cell.
            if (slot < 0) {
                send(view, sneak ? Kind.SORT_BY_COUNT : Kind.SORT_BY_NAME, -1, -1, 0);
            } else {
                send(view, Kind.QUICK_MOVE, slot, -1, view.stacks[slot].getCount());
            }
        } else if (slot >= 0 && view.selected >= 0 && view.selected != slot) {
            send(view, Kind.MOVE, view.selected, slot, sneak ? 1 : view.stacks[view.selected].getCount());
            view.selected = -1;
        } else {
            // An attack on no cell, on the selected cell again or on an empty cell clears the
            // selection; otherwise it selects the cell. Nothing is sent, since the selection
            // exists only on the client.
            view.selected = slot >= 0 && view.selected != slot && !view.stacks[slot].isEmpty() ? slot : -1;
            return;
        }
        // The reply to the refresh brings the result at once.
        send(view, Kind.REFRESH, 0, 0, 0);
    }

    /** Claims clicks on an open cube view, all but the help button's. */
    public static void input(InputGesture event) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.player == null || !(mc.hitResult instanceof EntityHitResult hit) || !(hit.getEntity() instanceof HoloGuiEntity holo)
                || !VIEWS.containsKey(holo.getId())) {
            return;
        }
        double[] cursor = cursor(mc.player, holo.position());
        // Example: a cursor at x 7.6, y 0.3 is in the top-right corner, so the click is left to
        // the holo.
        if (cursor[0] >= 7.4 && cursor[1] < 0.6) {
            return; // GuiHelp's corner button: the holo takes that click itself
        }
        // Cancelling keeps the game from also handling the click as a normal attack or use.
        event.setCanceled(true);
        click(holo.getId(), StorageCubePanel.slotAt(VIEWS.get(holo.getId()).slots, cursor[0], cursor[1]), event.isAttack(), mc.player.isShiftKeyDown());
    }

    /**
     * Gui coordinates under the player's look: the gui faces the player and spans one block (8
     * units) around its entity, y running down.
     */
    private static double[] cursor(Player player, Vec3 at) {
        Vec3 eye = player.getEyePosition();
        Vec3 look = player.getLookAngle();
        Vec3 normal = new Vec3(eye.x - at.x, 0, eye.z - at.z).normalize();
        // Intersects the look ray with the vertical plane through the entity that faces the eye
        // horizontally; local is the hit point relative to the entity.
        Vec3 local = eye.add(look.scale(at.subtract(eye).dot(normal) / look.dot(normal))).subtract(at);
        // The offset along the plane and the height are scaled by 8 units per block and shifted by
        // 4, so the entity sits at the gui centre (4, 4) and y grows downward.
        return new double[]{4 + (local.x * normal.z - local.z * normal.x) * 8, 4 - local.y * 8};
    }

    /** Drops views whose holo is gone and renews the others before the server's 60 ticks run out. */
    public static void tick() {
        Minecraft mc = Minecraft.getInstance();
        ticks++;
        // Removing through the iterator lets views be dropped during the loop without a
        // ConcurrentModificationException.
        for (Iterator<View> it = VIEWS.values().iterator(); it.hasNext(); ) {
            View view = it.next();
            // A missing level, an entity of another kind, or a dead holo all end the view.
            if (mc.level == null || !(mc.level.getEntity(view.entityId) instanceof HoloGuiEntity holo) || !holo.isAlive()) {
                it.remove();
                // Without a level, only the local copy is dropped and no unsubscribe is sent.
                if (mc.level != null) {
                    send(view, Kind.UNSUBSCRIBE, 0, 0, 0);
                }
            } else if (ticks % 40 == 0) {
                send(view, Kind.SUBSCRIBE, 0, 0, 0);
            }
        }
    }

    private static void send(View view, Kind kind, int source, int destination, int amount) {
        ClientNetworking.sendToServer(new PacketStorageCubeAction(view.pos, view.entityId, kind, view.revision, source, destination, amount));
    }
}

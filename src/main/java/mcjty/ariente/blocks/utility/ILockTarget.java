/*
 * Contract between area lock controllers and the blocks they lock: a setter for the lock state and
 * a check of the controller's key.
 */
package mcjty.ariente.blocks.utility;

import javax.annotation.Nullable;

/** A block entity that area lock controllers can lock. */
public interface ILockTarget {

    void setLocked(boolean locked);

    /** Whether a controller with this key (null for none) may lock this target. */
    boolean canBeControlledBy(@Nullable String keyId);
}

package mcjty.ariente.power;

/** Marks a block entity that draws power from neighbouring storages and the cable network. */
public interface IPowerReceiver {
}

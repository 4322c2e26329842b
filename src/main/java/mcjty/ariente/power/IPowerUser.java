package mcjty.ariente.power;

/** A machine that reports its power draw. */
public interface IPowerUser {

    /** Power used this tick, 0 when idle. */
    long getUsingPower();
}

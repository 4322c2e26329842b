/*
 * Lists the power armor modules.
 */
package mcjty.ariente.api;

/**
 * Power armor modules. A module key is a boolean in the armor stack's item data (true: installed and
 * on, false: installed but off); keys are saved with stacks.
 */
public enum ArmorUpgradeType {
    ENERGY("energy"),
    ARMOR("armor"),
    REGENERATION("regeneration"),
    FORCEFIELD("forcefield"),
    FEATHERFALLING("featherfalling");

    private final String moduleKey;

    ArmorUpgradeType(String name) {
        // Each module's item-data key is its name with a prefix, for example ARMOR gives
        // module_armor. Changing a name changes the key that saved stacks carry.
        this.moduleKey = "module_" + name;
    }

    public String getModuleKey() {
        return moduleKey;
    }
}

// Stand-in for Minecraft's MutableComponent (getString renders translation keys as the key with args).
package net.minecraft.network.chat;
import java.util.*;
import net.minecraft.*;
public final class MutableComponent implements Component {
    private final String text, key;
    private final List<Object> args;
    private final List<Component> siblings = new ArrayList<>();
    private final List<ChatFormatting> style = new ArrayList<>();
    MutableComponent(String text, String key, Object... args) { this.text = text; this.key = key; this.args = Arrays.asList(args); }
    public MutableComponent withStyle(ChatFormatting... formats) { style.addAll(Arrays.asList(formats)); return this; }
    public MutableComponent append(Component c) { siblings.add(c); return this; }
    public String getString() {
        StringBuilder b = new StringBuilder(text != null ? text : key);
        if (text == null && !args.isEmpty()) { b.append('['); for (int i = 0; i < args.size(); i++) { if (i > 0) b.append(", "); b.append(args.get(i) instanceof Component c ? c.getString() : String.valueOf(args.get(i))); } b.append(']'); }
        siblings.forEach(s -> b.append(s.getString()));
        return b.toString();
    }
    @Override public String toString() { return getString(); }
    /**
     * Equality compares the rendered text and the formats in the order they were added, unlike
     * Minecraft, which compares contents, siblings and the merged style.
     */
    @Override public boolean equals(Object o) { return o instanceof MutableComponent m && m.getString().equals(getString()) && m.style.equals(style); }
    @Override public int hashCode() { return getString().hashCode(); }
}

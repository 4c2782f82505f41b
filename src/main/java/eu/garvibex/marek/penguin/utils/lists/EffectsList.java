package eu.garvibex.marek.penguin.utils.lists;

import com.github.manolo8.garvibex.config.types.suppliers.OptionList;
import com.github.manolo8.garvibex.core.manager.EffectManager;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

public class EffectsList  extends OptionList<EffectManager.Effect> {

    /**
     * Built once at class load; each underscore becomes a space, so A_B is listed as A B.
     */
    private static final List<String> EFFECTS_LIST = Arrays.stream(EffectManager.Effect.values()).map(h -> h.name().replaceAll("_", " ")).collect(Collectors.toList());

    @Override
    public List<String> getOptions() {
        return EFFECTS_LIST;
    }

    @Override
    public String getText(EffectManager.Effect e) {
        // A null value is shown as "none"; other values use the same spacing as the options.
        return e == null ? "none" : e.name().replaceAll("_", " ");
    }

    @Override
    public EffectManager.Effect getValue(String s) {
        // Compares s exactly against the spaced text of getText; the first match wins.
        for (EffectManager.Effect e : EffectManager.Effect.values()) {
            if (getText(e).equals(s)) {
                return e;
            }
        }
        // Any unmatched string, including null, yields null.
        return null;
    }
}

/*
 * Supplies fixed fallback configuration and rebuilds component registrations. parse ignores the
 * JSON it receives and returns the defaults from createDefaultConfig, so results differ only in
 * their clock-based expiry. wrapComponents walks a registrar's components and replaces each named
 * one with a copy whose factory is a SwitchLambda.
 */
package app.remoteconfig;

import com.google.firebase.components.ComponentRegistrar;

import flags.FeatureFlags;

import ipc.ItemDraggableRange;

import java.util.ArrayList;
import java.util.List;

import lambdas.SwitchLambda;

import org.json.JSONObject;

import settings.ParseContext;

import typekey.ComponentRegistration;

public final class DefaultConfigParser implements ConfigParser {

    /**
     * Expiry is one hour ahead, since 60 * 60 * 1000 = 3,600,000 ms is added to the current time.
     * Every other value is a constant, so two calls differ only in expiresAt.
     */
    public static ConfigSettings createDefaultConfig(ParseContext configuration) {

        ItemDraggableRange fetchPolicy =
                new ItemDraggableRange(8, 3);

        FeatureFlags rules =
                new FeatureFlags(true, false, false);

        long expirationTime = System.currentTimeMillis() + 60 * 60 * 1000;
        
        return new ConfigSettings(
            expirationTime,
            fetchPolicy,
            rules,
            10.0,
            1.2,
            60);
    }

    @Override
    public ConfigSettings parse(ParseContext configuration, JSONObject root) {
        return createDefaultConfig(configuration);
    }

    /**
     * Returns a new list in the registrar's order. Named entries are swapped for fresh
     * ComponentRegistration objects rather than changed in place.
     */
    public List<ComponentRegistration> wrapComponents(ComponentRegistrar wrapped) {
        List<ComponentRegistration> out = new ArrayList<>();

        // The raw double cast lets the registrar's list be read as ComponentRegistration. An
        // element of any other type fails here with ClassCastException.
        for (ComponentRegistration component : (List<ComponentRegistration>) (List) wrapped.getComponents()) {

            String originalName = component.name;

            // Components without a name are passed through unchanged
            if (originalName == null) {
                out.add(component);
                continue;
            }

            // Named components get a copy with a wrapped factory
            SwitchLambda factory = new SwitchLambda(originalName, 13, component);
            component = new ComponentRegistration(
                    originalName,
                    component.providedInterfaces,
                    component.dependencies,
                    component.instantiation,
                    component.type,
                    factory,
                    component.publishedEvents);

            out.add(component);
        }

        return out;
    }
}

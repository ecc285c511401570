/*
 * Supplies a new ModalViewHolder on each get, taking the config, inflater and dependencies from
 * three injected providers at that moment. Each holder therefore gets whatever those providers
 * return for that call. Provider is implemented as a raw type, so get returns Object.
 */
package app.inapp;

import android.view.LayoutInflater;

import app.display.DisplayConfig;
import javax.inject.Provider;
import app.message.MessageDependencies;

public final class ModalViewHolderFactory implements Provider {
    public final Provider<DisplayConfig> configProvider;
    public final Provider<LayoutInflater> inflaterProvider;
    public final Provider<MessageDependencies> dependencyProvider;

    @Override
    public Object get() {
        return new ModalViewHolder(
                configProvider.get(),
                inflaterProvider.get(),
                dependencyProvider.get());
    }

    public ModalViewHolderFactory(
            Provider<DisplayConfig> config,
            Provider<LayoutInflater> inflater,
            Provider<MessageDependencies> dependency) {
        configProvider = config;
        inflaterProvider = inflater;
        dependencyProvider = dependency;
    }
}

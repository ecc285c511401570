package app.inapp;

import android.view.LayoutInflater;

import app.display.DisplayConfig;
import app.inject.InstanceProvider;
import app.message.MessageDependencies;

/**
 * Each get() builds a new ModalViewHolder. The three providers are resolved at that moment, not
 * when the factory is built.
 */
public final class ModalViewHolderFactory implements InstanceProvider {
    public final InstanceProvider<DisplayConfig> configProvider;
    public final InstanceProvider<LayoutInflater> inflaterProvider;
    public final InstanceProvider<MessageDependencies> dependencyProvider;

    @Override
    public Object get() {
        return new ModalViewHolder(
                configProvider.get(),
                inflaterProvider.get(),
                dependencyProvider.get());
    }

    /**
     * Providers are stored as given. None is called here.
     */
    public ModalViewHolderFactory(
            InstanceProvider<DisplayConfig> config,
            InstanceProvider<LayoutInflater> inflater,
            InstanceProvider<MessageDependencies> dependency) {
        configProvider = config;
        inflaterProvider = inflater;
        dependencyProvider = dependency;
    }
}

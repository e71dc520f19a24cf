/*
 * An empty interface that declares no methods, so implementing it adds no behavior.
 */
package app.settings;

public interface SettingsProvider {
}

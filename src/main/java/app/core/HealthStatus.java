package app.core;

/**
 * What the Home dashboard carries of the connection's health (DashboardUiState.health, the health monitor's
 * state as the view model gives it). Home itself draws nothing from it.
 */
public interface HealthStatus {
}

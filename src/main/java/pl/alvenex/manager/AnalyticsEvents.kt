/*
 * Every n equals its constant's identifier, so n and name give the same text. There are eight Sapl
 * entries, four of them marked inside, then report editing, new report and calibration.
 */
package pl.alvenex.manager

/**
 * Firebase event names; n is the name logged.
 */
enum class AnalyticsEvents(val n: String) {
    Sapl_general("Sapl_general"),
    Sapl_individual("Sapl_individual"),
    Sapl_off("Sapl_off"),
    Sapl_individual_ext("Sapl_individual_ext"),
    Sapl_inside_general("Sapl_inside_general"),
    Sapl_inside_individual("Sapl_inside_individual"),
    Sapl_inside_off("Sapl_inside_off"),
    Sapl_inside_individual_ext("Sapl_inside_individual_ext"),
    Edit_report("Edit_report"),
    New_report("New_report"),
    Calibration("Calibration")
}

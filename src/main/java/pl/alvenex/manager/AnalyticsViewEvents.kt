/*
 * Every n equals its constant's identifier, and each of the fifteen entries ends in View. They
 * cover contact, reports, photos, tyres, logos, point packs, measurement and its history,
 * settings, gallery, help, about, buyer guide and sync.
 */
package pl.alvenex.manager

/**
 * Firebase screen-view names; n is the name logged.
 */
enum class AnalyticsViewEvents(val n: String) {
    ContactView("ContactView"),
    NewReportView("NewReportView"),
    AboutAppView("AboutAppView"),
    GalleryView("GalleryView"),
    HelpView("HelpView"),
    MeasurementHistoryView("MeasurementHistoryView"),
    MeasurementView("MeasurementView"),
    ReportsLogosView("ReportsLogosView"),
    NewReportPhotosView("NewReportPhotosView"),
    NewReportTiresView("NewReportTiresView"),
    ReportsPointPacksView("ReportsPointPacksView"),
    ReportsListView("ReportsListView"),
    SettingsView("SettingsView"),
    BuyerGuideView("BuyerGuideView"),
    SyncView("SyncView")
}

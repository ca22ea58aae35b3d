// The reading screen's body page: once loaded it asks the app for its theme (DayNightJsBridge.setDayNight),
// the app answers with setDayNightTheme, and the page tells the app the mode it now shows.
function setDayNightTheme(theme, nightMode) {
    var night = theme === 'night';
    document.documentElement.className = night ? 'night' : '';
    if (window.DayNightJsBridge) DayNightJsBridge.onBrightModeChanged(night);
}
document.addEventListener('DOMContentLoaded', function () {
    if (window.DayNightJsBridge) DayNightJsBridge.setDayNight();
});

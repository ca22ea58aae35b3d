package app.mail.client.controller.transfer.download.helper

/**
 * The download list's options helper. DownloadFragment and DownloadOptionsHelperFactory make one;
 * nothing calls a member of it yet.
 */
class DownloadOptionsHelper

// Stand-in for React Native's dialog helper (outside code): only passed along to the dialog module.
package dialogs

class DialogHelper

// Stand-in for React Native's safe-area view owner (outside code): only the members this project calls.
package J2

class a_2(
    @JvmField val a: com.facebook.react.uimanager.M_2,
    @JvmField var b: com.facebook.react.uimanager.L_2?,
)

// Stand-in for the Hermes JS engine factory (no JS runs here).
package com.facebook.react.runtime.hermes

class HermesInstance

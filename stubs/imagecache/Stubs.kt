// Stand-in for React Native's image cache control (outside code).
package imagecache

enum class CacheControl { DEFAULT, RELOAD }

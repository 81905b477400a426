// Stand-in for the unidentified callback type (obfuscated name, as the caller imports it) that the
// ReadMoreTextView library hands to its overridable b/c hooks; a(int) takes the value chosen.
package a.b;

public interface c_2 {
  void a(int value);
}

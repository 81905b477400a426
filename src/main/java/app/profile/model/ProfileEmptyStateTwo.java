/*
 * Declares an empty class with no fields or methods.
 */
package app.profile.model;

public class ProfileEmptyStateTwo{
  
}

/*
 * Pairs a list of tone tags with a list of personality tags. Equality, hashing and the text form
 * all depend on both lists.
 */
package cn.valsaria.tools.agent.runtime;

import runtime.Checks;

import java.util.List;

public final class Traits {
   public final List<String> toneTags;
   public final List<String> personalityTags;

   public Traits(List<String> toneTags, List<String> personalityTags) {
      this.toneTags = toneTags;
      this.personalityTags = personalityTags;
   }

   @Override
   public boolean equals(Object other) {
      // Same instance short-circuits, and any object that is not a Traits is unequal. Otherwise
      // both lists must match through Checks.areEqual.
      if (this == other) {
         return true;
      }
      if (!(other instanceof Traits)) {
         return false;
      }
      Traits traits = (Traits) other;
      if (!Checks.areEqual(this.toneTags, traits.toneTags)) {
         return false;
      }
      if (!Checks.areEqual(this.personalityTags, traits.personalityTags)) {
         return false;
      }
      return true;
   }

   @Override
   public int hashCode() {
      // Calls hashCode on both lists, so both must be non-null here. For example, tone hash 2 and
      // personality hash 3 give 3 + 2 × 31 = 65.
      return this.personalityTags.hashCode() + this.toneTags.hashCode() * 31;
   }

   @Override
   public String toString() {
      // Each list prints through its own toString, for example Traits(toneTags=[calm],
      // personalityTags=[]).
      return "Traits(toneTags=" + this.toneTags + ", personalityTags=" + this.personalityTags + ")";
   }
}

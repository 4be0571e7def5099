package cn.valsaria.tools.dialog.type;

public final class ActionItem {
   public final String text;
   public final int color;
   public final kotlin.jvm.functions.Function0 onClick;

   public ActionItem(String text, int color, kotlin.jvm.functions.Function0 onClick) {
      super();
      this.text = text;
      this.color = color;
      this.onClick = onClick;
   }

   @Override
   public String toString() {
      return "ActionItem(text=" + this.text + ", color=" + this.color + ", onClick=" + this.onClick + ")";
   }

   @Override
   public int hashCode() {
      int result = this.text.hashCode() * 31;
      result = c3.h.a(this.color, result, 31);
      return this.onClick.hashCode() + result;
   }

   @Override
   public boolean equals(Object other) {
      if (this != other) {
         if (other instanceof ActionItem) {
            ActionItem item = (ActionItem) other;
            if (runtime.Checks.areEqual(this.text, item.text) && this.color == item.color && runtime.Checks.areEqual(this.onClick, item.onClick)) {
               return true;
            }
         }

         return false;
      } else {
         return true;
      }
   }
}
